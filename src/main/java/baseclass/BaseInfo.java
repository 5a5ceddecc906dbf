/*
 * Generic holder for a lazily created list of _Base items. free(isRealClear) passes the same flag
 * to each item, empties the list, and drops the list only when isRealClear is true.
 */
package baseclass;

import java.util.ArrayList;

public class BaseInfo<T extends _Base> {
	
	public BaseInfo(){}
	
	private ArrayList<T> itemList = null;
	
	public ArrayList<T> getItemList() {
		if(itemList == null)
			itemList = new ArrayList<T>();
		return itemList;
	}
	public void free(boolean isRealClear) {
		if(itemList != null) {
			for(T base : itemList) {
				base.free(isRealClear);
			}
			itemList.clear();
			if(isRealClear){
				itemList = null;
			}
		}
	}
}
