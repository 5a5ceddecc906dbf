/*
 * App entry with an id, package name, download URL, size, description and version code, all
 * starting as empty strings or 0.
 */
package baseclass;

import com.vendor.image.IconBase;

public class AppDetail extends IconBase {
	public long id = 0;
	public String pkg = "";
	public String name = "";
	public String apkUrl = "";
	public String appSize = "";
	public String desc = "";
	public int versionCode = 0;

    /**
     * Runs the inherited free first, then nulls the strings only when isClear is true, so after
     * free(false) they keep their values and after free(true) they read as null, not "".
     */
    @Override
    public void free(boolean isClear) {
        super.free(isClear);
        if(isClear) {
            pkg = null;
            name = null;
            apkUrl = null;
            appSize = null;
            desc = null;
        }
    }
}
