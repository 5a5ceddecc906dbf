/*
 * Holds four text values a page shares: title, description, image address and link. Each accessor
 * reads or writes one field unchecked, so unset fields stay null.
 */
package baseclass;

/**
 * What a page shares: title, text, image and link.
 */
public class ShareContentEntity {

	private String title;
	private String desc;
	private String img;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
