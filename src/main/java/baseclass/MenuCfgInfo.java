/*
 * Serializable menu configuration holding main and child menu lists, each created on first access
 * by its getter. free calls free on every element, then empties the list and sets the field to
 * null. config is left unchanged.
 */
package baseclass;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuCfgInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<MainMenuDycDetail> mainList = null;
	public ArrayList<ChildMenuDetail> childList = null;
	public int config = 0;

	public ArrayList<ChildMenuDetail> getMenuChildList() {
		if (this.childList == null)
			childList = new ArrayList<ChildMenuDetail>();
		return childList;
	}

	public ArrayList<MainMenuDycDetail> getMenuMainList() {
		if (this.mainList == null)
			mainList = new ArrayList<MainMenuDycDetail>();
		return mainList;
	}

	public void free() {
		if (mainList != null) {
			for (MainMenuDycDetail data : mainList) {
				data.free();
			}
			mainList.clear();
			mainList = null;
		}
		if (childList != null) { // 先全部清空

			for (ChildMenuDetail data : childList) {
				data.free();
			}
			childList.clear();
			childList = null;
		}
	}
}
