/*
 * Holds one tab from POST /menu/list (ApiClient.getNavigation) with its child menus. The tab and
 * ChildEntity both implement Serializable, so a tab and its children can travel together in an
 * Intent extra or Bundle.
 */
package baseclass;

import java.io.Serializable;
import java.util.List;

/**
 * A home/hot menu (tab) with its child menus; screen 1 shows the sort bar.
 */
public class HomepageMenuBean implements Serializable {

	/**
	 * id is an int: ApiClient.createStat takes it as is, while getGoods takes its menu id as a
	 * String, so that call needs String.valueOf(id).
	 */
	private int id;
	private String name;
	private String img;
	private int screen;
	private List<ChildEntity> child;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getScreen() {
		return screen;
	}

	public void setScreen(int screen) {
		this.screen = screen;
	}

	public List<ChildEntity> getChild() {
		return child;
	}

	public void setChild(List<ChildEntity> child) {
		this.child = child;
	}

	public static class ChildEntity implements Serializable {

		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
