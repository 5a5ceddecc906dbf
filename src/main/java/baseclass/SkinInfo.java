/*
 * Holds skin tip text and a list of SkinDetail entries.
 */
package baseclass;

import java.util.ArrayList;

/***
 * @Functional Description:换肤信息
 */

public class SkinInfo {

    public String skinTips = null;
    private ArrayList<SkinDetail> skinList = null;

    public SkinInfo() {}

    /**
     * Creates the list on first call, so it never returns null.
     */
    public ArrayList<SkinDetail> getSkinList() {
        if ( skinList == null ) {
            skinList = new ArrayList<>();
        }

        return skinList;
    }
}
