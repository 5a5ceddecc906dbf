/*
 * Holds one group-buy menu tab; being Serializable it can travel whole in an Intent extra or
 * Bundle.
 */
package baseclass;

import java.io.Serializable;

/**
 * A group-buy menu (tab).
 */
public class GroupMenuInfo implements Serializable {

	private String id;
	private String menu_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMenu_name() {
		return menu_name;
	}

	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}
}
