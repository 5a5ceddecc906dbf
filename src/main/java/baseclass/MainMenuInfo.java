/*
 * Holds a lazily created list of MainMenuDetail; clearMainMenuList calls destroy on each entry,
 * then empties and drops the list so that getMainMenuList starts a new one.
 */
package baseclass;

import java.util.ArrayList;

public class MainMenuInfo {

	private ArrayList<MainMenuDetail> mainMenuList = null;

	private int verCfg = 0;

	public ArrayList<MainMenuDetail> getMainMenuList() {
		if (mainMenuList == null)
			mainMenuList = new ArrayList<MainMenuDetail>();
		return mainMenuList;
	}

	public void clearMainMenuList() {
		if (mainMenuList != null) {
			for (int i = 0; i < mainMenuList.size(); i++) {
				mainMenuList.get(i).destroy();
			}
			mainMenuList.clear();
			mainMenuList = null;
		}
	}
}
