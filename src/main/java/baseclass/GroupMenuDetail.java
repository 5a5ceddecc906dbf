/*
 * Serializable menu title and id pair; destroy nulls both strings.
 */
package baseclass;

import java.io.Serializable;

public class GroupMenuDetail implements Serializable {

	public String menuTitle;
	public String menuId;

	public void destroy() {
		this.menuTitle = null;
		this.menuId = null;
	}
}
