/*
 * Menu item with selected and unselected icon strings; free resets only its own four fields.
 */
package baseclass;

import com.vendor.image.IconBase;

public class MainMenuDycDetail extends IconBase {
	public String menuTitlte = null;
	public int menuId = 0;
	public String menuIconSelected = null;
	public String menuIconUnSelected = null;

	public void free() {
		this.menuIconSelected = null;
		this.menuIconUnSelected = null;
		this.menuTitlte = null;
		this.menuId = 0;
	}
}
