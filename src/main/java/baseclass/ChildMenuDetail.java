/*
 * Menu entry with a title and a type string, both set to null by free().
 */
package baseclass;

public class ChildMenuDetail {
	
	public String menuTitle = null;
	public String menuType = null;
	public void free() {
		menuTitle = null;
		menuType = null;
	}
}
