/*
 * Holds a source text and a flag for whether it is shown, which defaults to true.
 */
package baseclass;

/***
 * @Functional Description:商品来源信息
 */

public class SourceDetail {

    public boolean isShow = true;
    public String info = null;

    public SourceDetail() {}

    public SourceDetail( String text ) {
        info = text;
    }
}
