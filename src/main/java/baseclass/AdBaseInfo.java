/*
 * Shared base for ad entries. The AdItem and GoodsDetail holders are created lazily: each getter
 * builds its object on the first call and returns that same object afterwards, until the field is
 * replaced or set to null.
 */
package baseclass;

public class AdBaseInfo {
	public GoodsDetail mDetail = null;
	public int mDetailId = 0;
	public int type = 0;//0:商品，1:专场
	public AdItem mAdItem = null;
	public String webUrl = null;
	public int h5Type = 0;
	public String sourceId = null;//来源id
	
	public AdItem getAlertAdItem() {
		if(mAdItem == null)
			mAdItem = new AdItem();
		return mAdItem;
	}
	
	public GoodsDetail getAlertDetail() {
		if(mDetail == null)
			mDetail = new GoodsDetail();
		return mDetail;
	}

	/**
	 * Resets the detail, its id, h5Type and webUrl, while type, mAdItem and sourceId keep their
	 * values; after this call, getAlertDetail() creates a fresh GoodsDetail.
	 */
	public void clear() {
	    mDetail = null;
	    mDetailId = 0;
	    h5Type = 0;
	    webUrl = null;
	}
}
