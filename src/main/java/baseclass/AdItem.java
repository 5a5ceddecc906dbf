/*
 * Banner or list ad entry with a link, size and optional search data; linkType selects how the
 * link is followed.
 */
package baseclass;

import com.vendor.image.IconBase;

public class AdItem extends IconBase {
	public int id;
	public String title;
	public int banner_type;
	public int width;
	public int height;
	public String linkUrl;
	public String catTitle;
	/**
	 * Starts at LTYPE_LIST (1); the other codes are LTYPE_WEB (0) and LTYPE_H5 (2).
	 */
	public int linkType = LTYPE_LIST;// 1 跳列表
    public static final int LTYPE_WEB = 0;  //banner广告 打开网页
    public static final int LTYPE_LIST = 1; //进入专场
    public static final int LTYPE_H5 = 2;

	public SearchAdStruct mSearchStruct;

	/**
	 * Keeps banner_type, width, height, linkType and mSearchStruct, and ends by calling the
	 * inherited freeBitmap().
	 */
	public void free() {
		id = 0;
		title = null;
		linkUrl = null;
		catTitle = null;
		freeBitmap();
	}
}
