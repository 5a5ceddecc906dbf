/*
 * Lazily created list of ExpDetail records; getExpList() never returns null.
 */
package baseclass;

import java.util.ArrayList;

public class ExpDayInfo {
    private ArrayList<ExpDetail> expList = null;
    
    public ArrayList<ExpDetail> getExpList() {
        if(expList == null) {
            expList = new ArrayList<ExpDetail>();
        }
        return expList;
    }
    
    /**
     * Removes entries without freeing them; with isClear it sets the list to null even if it was
     * never created, so the next getExpList() builds a new one.
     */
    public void free(boolean isClear) {
        if(expList != null)
            expList.clear();
        if(isClear)
            expList = null;
    }
}
