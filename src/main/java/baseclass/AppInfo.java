/*
 * Holds the current app list plus a side list collecting entries dropped when a shorter list is
 * merged in.
 */
package baseclass;

import java.util.ArrayList;

public class AppInfo {

	private ArrayList<AppDetail> appList = null;
	
	private ArrayList<AppDetail> removeList = null;
	
	public ArrayList<AppDetail> getAppList(){
		if(appList == null){
			appList = new ArrayList<AppDetail>();
		}
		return appList;
	}
	
	/**
	 * Merges position by position, not by id: each old entry at an index the new list also covers
	 * is freed with free(true) and overwritten by the new list's own object, so both AppInfo
	 * instances then share those objects.
	 */
	public void setAppList(AppInfo newApp) {
		ArrayList<AppDetail> newAppDetails = newApp.getAppList();
		if(appList == null){
			appList = new ArrayList<AppDetail>();
			appList.addAll(newAppDetails);
		}else {
			int curCount = newAppDetails.size();
			int oldCount = appList.size();
			// Growing list, for example old size 2 and new size 3: indices 0 and 1 are freed and
			// replaced, and index 2 is appended.
			if(curCount > oldCount){
				for(int i = 0; i < curCount; i++){
					AppDetail app = newAppDetails.get(i);
					if(i < oldCount){
						AppDetail oldApp = appList.get(i);
						oldApp.free(true);
						appList.set(i, app);
					}else {
						appList.add(app);
					}
				}
			}else {
				// Same or smaller size: the loop walks backwards so that remove(i) never shifts an
				// index still to be visited. For example, old size 4 and new size 2 move indices 3
				// and 2 into removeList, then replace indices 1 and 0.
				if(removeList == null)
					removeList = new ArrayList<AppDetail>();
				for(int i = (oldCount-1); i > -1; i--){
					if(i < curCount){
						AppDetail app = newAppDetails.get(i);
						AppDetail oldApp = appList.get(i);
						oldApp.free(true);
						appList.set(i, app);
					}else {
						removeList.add(appList.remove(i));
					}
				}
			}
		}
	}
	
	/**
	 * Frees every entry in both lists with the same flag and always empties both lists; the lists
	 * themselves are set to null only when isClear is true.
	 */
	public void free(boolean isClear) {
		if(appList != null) {
			for(AppDetail base : appList)
				base.free(isClear);
			appList.clear();
		}
        
		if(removeList != null) { 
			for(AppDetail base : removeList)
				base.free(isClear);
			removeList.clear();
		}
		
		if(isClear) {
		    appList = null;
		    removeList = null;
		}
	}
}
