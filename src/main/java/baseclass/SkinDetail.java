/*
 * Holds one skin entry's id, title, resource URL, image and package name, all null by default.
 */
package baseclass;

/***
 * @Functional Description:换肤信息
 */

public class SkinDetail {

    public String id = null;
    public String title = null;
    public String resUrl = null;
    public String img = null;
    public String pkgName = null;

    public SkinDetail() {}
}
