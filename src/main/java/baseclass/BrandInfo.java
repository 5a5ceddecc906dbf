/*
 * Brand page data: lazily created lists of brands, brand goods and ads, plus page notices. Release
 * happens in two tiers. The free*Icon methods release entries while keeping the lists. free and
 * clear empty the brand and goods lists, and their flag decides whether the lists are also
 * dropped. None of these touches adList.
 */
package baseclass;

import java.util.ArrayList;

public class BrandInfo {
	
	public String hideHtml = null;
	public String serverNotice = null;
	public int type = 0;
	public String spcTitle = null;//专场还是u折特权的title
	public String spcContent = null;//u折特权的内容
	
	//品牌
	private ArrayList<BrandDetail> brandGoodsList = null;
	//品牌商品
	private ArrayList<GoodsDetail> goodsDetailList = null;
	//广告
	private ArrayList<AdItem> adList = null;
	
	public ArrayList<BrandDetail> getBrandItemList() {
		if(brandGoodsList == null)
			brandGoodsList = new ArrayList<BrandDetail>();
		return brandGoodsList;
	}
	
	public ArrayList<GoodsDetail> getBrandGoodsItemList() {
		if(goodsDetailList == null){
			goodsDetailList = new ArrayList<GoodsDetail>();
		}
		return goodsDetailList;
	}
	
	public ArrayList<AdItem> getAdList() {
		if(adList == null) {
			adList = new ArrayList<AdItem>();
		}
		return adList;
	}
	
	
	/**
	 * Calls BrandDetail.free(), so each entry's text fields are nulled together with its icon;
	 * freeBrandAllIcon releases only the icons.
	 */
	public void freeBrandIcon() {
		if(brandGoodsList != null) {
			for(BrandDetail info : brandGoodsList)
				info.free();
		}
	}
	
	public void freeBrandAllIcon() {
		if(brandGoodsList != null) {
			for(BrandDetail info : brandGoodsList)
				info.freeIcon();
		}
	}
	
	public void freeGoodsAllIcon() {
		if(goodsDetailList != null) {
			for(GoodsDetail detail: goodsDetailList)
				detail.freeIcon();
		}
	}
	
	/**
	 * Calls each GoodsDetail's free(), where freeGoodsAllIcon calls freeIcon() and so does less.
	 */
	public void freeBrandGoodsIcon() {
		if(goodsDetailList != null) {
			for(GoodsDetail detail : goodsDetailList) {
				detail.free();
			}
		}
	}
	
    /**
     * Removes entries without freeing them, then nulls hideHtml and serverNotice and requests a
     * garbage collection; adList, type, spcTitle and spcContent stay as they are.
     */
    public void free(boolean isClear) {
        
        if(brandGoodsList != null) {
            brandGoodsList.clear();
            if(isClear){
            	brandGoodsList = null;
            }
        }
        
        if(goodsDetailList != null) {
        	goodsDetailList.clear();
        	if(isClear){
        		goodsDetailList = null;
        	}
        }
        
        hideHtml = null;
		serverNotice = null;
        System.gc();
    }
    
    /**
     * Same list handling as free(isClear), but it keeps hideHtml and serverNotice and does not
     * request a garbage collection.
     */
    public void clear(boolean isRealClear) {
    	if(brandGoodsList != null) {
    		brandGoodsList.clear();
    		if(isRealClear)
    			brandGoodsList = null;
    	}
    	
    	if(goodsDetailList != null) {
    		goodsDetailList.clear();
    		if(isRealClear)
    			goodsDetailList = null;
    	}
    }
    
}
