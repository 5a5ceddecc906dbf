/*
 * Holds one page of group-buy goods as PinTuanInfo items with the server's paging counters.
 */
package baseclass;

import java.util.ArrayList;

/**
 * A page of group-buy goods.
 */
public class GroupListInfo {

	private int all_page;
	/**
	 * next_page, all_page and total all come from the server as sent; a missing key leaves 0 in
	 * each.
	 */
	private int next_page;
	private int total;
	private ArrayList<PinTuanInfo> lists;

	public int getAll_page() {
		return all_page;
	}

	public void setAll_page(int all_page) {
		this.all_page = all_page;
	}

	public int getNext_page() {
		return next_page;
	}

	public void setNext_page(int next_page) {
		this.next_page = next_page;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<PinTuanInfo> getLists() {
		return lists;
	}

	public void setLists(ArrayList<PinTuanInfo> lists) {
		this.lists = lists;
	}
}
