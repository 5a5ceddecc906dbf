/*
 * Holds one hot keyword from POST /search/keywords (ApiClient.getSearchKeywords): its name and
 * text, a colour, a type and the target it opens.
 */
package baseclass;

/**
 * A hot keyword; type 1 opens a special, type 2 a web page.
 */
public class HotSearchBean {

	private String name;
	/**
	 * color is the text the server sends; nothing here parses it.
	 */
	private String color;
	private String text;
	private int type;
	/**
	 * Reuses ActivityInfo's result type, so a special opened from a keyword carries the same
	 * content and taobao fields as one opened from a home banner.
	 */
	private ActivityInfo.DataEntity.ResultEntity activity;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ActivityInfo.DataEntity.ResultEntity getActivity() {
		return activity;
	}

	public void setActivity(ActivityInfo.DataEntity.ResultEntity activity) {
		this.activity = activity;
	}
}
