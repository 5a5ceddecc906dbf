/*
 * Serializable description of one main menu, with single title, id, indicator, URL and type fields
 * plus three lists of titles, types and indicators that are created on first access.
 */
package baseclass;

import java.io.Serializable;
import java.util.ArrayList;

public class MainMenuDetail implements Serializable {

	public String menuTitle = null;
	public String menuId = null;
	public String menuIndicator = null;
	public String menuUrl = null;
	public String type;
	public int verCfg = 0;

	private ArrayList<String> menuTitles = null;
	private ArrayList<String> menuTypes = null;
	private ArrayList<String> menuIndicators = null;

	public ArrayList<String> getMenuTitles() {
		if (menuTitles == null) {
			menuTitles = new ArrayList<String>();
		}
		return menuTitles;
	}

	public ArrayList<String> getMenuTypes() {
		if (menuTypes == null) {
			menuTypes = new ArrayList<String>();
		}
		return menuTypes;
	}

	public ArrayList<String> getMenuIndicators() {
		if (menuIndicators == null) {
			menuIndicators = new ArrayList<String>();
		}
		return menuIndicators;
	}

	/**
	 * Empties and drops the three lists and resets verCfg, but leaves the single-value string
	 * fields as they were; a later getter call creates a fresh empty list.
	 */
	public void destroy() {
		if (menuTitles != null) {
			menuTitles.clear();
			menuTitles = null;
		}
		if (menuTypes != null) {
			menuTypes.clear();
			menuTypes = null;
		}
		if (menuIndicators != null) {
			menuIndicators.clear();
			menuIndicators = null;
		}
		verCfg = 0;
	}
}
