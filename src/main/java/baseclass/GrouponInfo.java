/*
 * Holds a lazily created list of GrouponEntry items, each pairing a menu id and title with its own
 * lazily created list of PinTuanInfo.
 */
package baseclass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拼团信息
 */
public class GrouponInfo {

	private ArrayList<GrouponEntry> grouponEntries;

	public ArrayList<GrouponEntry> getGrouponEntries() {
		if (grouponEntries == null)
			grouponEntries = new ArrayList<GrouponEntry>();
		return grouponEntries;
	}

	/**
	 * Serializable, unlike the outer GrouponInfo.
	 */
	public static class GrouponEntry implements Serializable{
		public int menuId;
		public String menuTitle;

		private ArrayList<PinTuanInfo> groupList;

		public ArrayList<PinTuanInfo> getGroupList() {
			if (groupList == null)
				groupList = new ArrayList<PinTuanInfo>();
			return groupList;
		}
	}
}
