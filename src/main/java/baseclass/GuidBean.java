/*
 * Holds one first-run guide choice: id, title, image resource and whether the user picked it.
 */
package baseclass;

/**
 * One choice of the first-run guide (identity or hobby).
 */
public class GuidBean {

	private String id;
	private String title;
	private int img_id;
	/**
	 * select is client-side pick state; it starts false and changes only through setSelect.
	 */
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImg_id() {
		return img_id;
	}

	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
