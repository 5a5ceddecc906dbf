/*
 * Brand entry with list-type codes TYPE_TODAY (1), TYPE_YESTERDAY (2) and TYPE_HOT_SELL (3), and
 * two release levels: icon only, or text and icon.
 */
package baseclass;

import com.vendor.image.BrowserOpener;

public class BrandDetail extends BrowserOpener{
	public static final int TYPE_TODAY = 1;
    public static final int TYPE_YESTERDAY = 2;
    public static final int TYPE_HOT_SELL = 3;
    
	public boolean isTag = false;
	
	public String date;
	public String notice;
	public int pid;
	public String content;//备注
	public String price;
	public long countDownTime;
	public int clickCount;
	public String discount;//折扣
	public String imgUrl;
	public String logoUrl;
	public boolean isLiked = false;
	public String titleName;
	public int isShow;
	
    /**
     * Releases only the inherited bitmap; every text and numeric field keeps its value.
     */
    public void freeIcon() {
		freeBitmap();
	}
	
	/**
	 * Nulls the text fields and zeroes pid and countDownTime, then releases the bitmap; isTag,
	 * clickCount, isLiked, titleName and isShow are kept.
	 */
	public void free() {
	    date = null;
	    notice = null;
	    pid = 0;
	    content = null;
	    price = null;
	    countDownTime = 0;
	    discount = null;
	    imgUrl = null;
	    logoUrl = null;
	    content = null;
	    freeIcon();
	}
}
