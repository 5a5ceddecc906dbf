/*
 * Goods ad block that combines display fields with a lazily created list of GoodsDetail items. The
 * two kinds of state are reset separately: free() resets the display fields and clear() disposes
 * of the list, so a full reset needs both calls.
 */
package baseclass;

import com.vendor.image.BrowserOpener;

import java.util.ArrayList;

public class AdGoodsInfo extends BrowserOpener {
	public boolean isLogo = false;
	public int id;
	public String color;
	public String headImgUrl;
	public String days;
	public String adLogo = null;// 角标
	public String adModel = null;//模块+
	public int goodsItemCount = 0;//一行商品项
	public int location = 0;//广告页还是品牌广告 0：广告页 ，1：品牌广告
    public String postage_tip;
    /**
     * Leaves days, location, postage_tip and the goods list unchanged; only the fields assigned
     * here return to their defaults.
     */
    public void free(){
        id=0;
        color=null;
        headImgUrl=null;
        goodsItemCount=0;
        isLogo = false;
        adLogo = null;
        adModel = null;
    }
	/**
	 * Private, so getAdGoodsList() is the only way in, and it never returns null.
	 */
	private ArrayList<GoodsDetail> adGoodsList = null;

	public ArrayList<GoodsDetail> getAdGoodsList() {
		if (adGoodsList == null) {
			adGoodsList = new ArrayList<GoodsDetail>();
		}
		return adGoodsList;
	}

	/**
	 * Empties the list and then drops it, so the next getAdGoodsList() returns a new empty list;
	 * the GoodsDetail items themselves are not freed here.
	 */
	public void clear() {
		if (adGoodsList != null) {
			adGoodsList.clear();
			adGoodsList = null;
		}
	}
}
