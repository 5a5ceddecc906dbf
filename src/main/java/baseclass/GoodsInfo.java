/*
 * Holds one loaded page of goods data: lazily created lists of items, ads, shop goods, chosen
 * goods, brands and per-category goods, plus paging and notice fields. Each getter creates its
 * list on first use and returns the live list, so callers fill and read the shared state directly.
 * free and clear empty different subsets of those lists. With the flag true they also drop the
 * references, so the next getter starts from a fresh list.
 */
package baseclass;

import common.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class GoodsInfo {
	public ArrayList<AdGoodsInfo> adInfoList = null;
	public String bannerImg;
	public String days;
	public String goodsSum;
	public GoodsDetail shareGoodsDetail;
	public NextActivity next_activity;
	public String postage_tip;

	public int adType = 0;
	public ArrayList<String> adModelUrls = null;
	public ArrayList<String> adLogoUrls = null;

	public String serverNotice = null;
	public String hideHtml = null;

	public boolean isTodayNew = false;
	public String spcTitle = null;
	public String spcContent = null;

	public int currentPage = 0;
	public int totalPage = 0;
	/**
	 * Printed with Arrays.toString in toString, which prints null when the array was never set.
	 */
	public int[] itemCount = null;

	private ArrayList<GoodsDetail> itemList = null;
	private ArrayList<GoodsDetail> shopList = null; // 店铺商品
	private ArrayList<GoodsDetail> chooseList = null; // 编辑精选列表
	private ArrayList<BrandDetail> brandList = null; // 品牌汇
	/**
	 * One inner list per second-level category, indexed from 0, while getCateList takes a 1-based
	 * id.
	 */
	private ArrayList<ArrayList<GoodsDetail>> cateList = null; // 全球购二级分类的商品列表
	private ArrayList<AdItem> adList = null;

	private ArrayList<ExpDetail> expList = null;

	public ArrayList<AdGoodsInfo> getAdInfoList() {
		if (adInfoList == null)
			adInfoList = new ArrayList<AdGoodsInfo>();
		return adInfoList;
	}

	public ArrayList<String> getAdModelUrls() {
		if (adModelUrls == null)
			adModelUrls = new ArrayList<String>();
		return adModelUrls;
	}

	public ArrayList<String> getAdLogoUrls() {
		if (adLogoUrls == null)
			adLogoUrls = new ArrayList<String>();
		return adLogoUrls;
	}

	public ArrayList<GoodsDetail> getItemList() {
		if (itemList == null)
			itemList = new ArrayList<GoodsDetail>();
		return itemList;
	}

	public ArrayList<GoodsDetail> getShopList() {
		if (shopList == null)
			shopList = new ArrayList<GoodsDetail>();
		return shopList;
	}

	public ArrayList<GoodsDetail> getChooseList() {
		if (chooseList == null)
			chooseList = new ArrayList<GoodsDetail>();
		return chooseList;
	}

	public ArrayList<BrandDetail> getBrandDetailList() {
		if (brandList == null)
			brandList = new ArrayList<BrandDetail>();
		return brandList;
	}

	public ArrayList<ArrayList<GoodsDetail>> getAllCateList() {
		if (cateList == null)
			cateList = new ArrayList<ArrayList<GoodsDetail>>();
		return cateList;
	}

	/**
	 * Maps a 1-based category id to its index, e.g. with three inner lists, id 3 returns index 2,
	 * while id 0 or 4 returns null instead of throwing.
	 */
	public ArrayList<GoodsDetail> getCateList(int cateId) {
		if (cateList == null)
			cateList = new ArrayList<ArrayList<GoodsDetail>>();
		int count = cateId - 1;
		if (count < 0 || count >= cateList.size())
			return null;
		return cateList.get(cateId - 1);
	}

	public ArrayList<ExpDetail> getExpList() {
		if (expList == null)
			expList = new ArrayList<ExpDetail>();
		return expList;
	}

	/**
	 * Touches only itemList; icons held by other lists stay loaded.
	 */
	public void freeAllIcon() {
		if (itemList != null) {
			for (GoodsDetail detail : itemList) {
				detail.freeIcon();
			}
		}
	}

	public ArrayList<AdItem> getAdList() {
		if (adList == null)
			adList = new ArrayList<AdItem>();
		return adList;
	}

	/**
	 * Calls each element's own free for itemList, adInfoList and adList before clearing them, but
	 * leaves shopList, chooseList, brandList, cateList and expList untouched; clear covers
	 * chooseList and cateList.
	 */
	public void free(boolean isDestory) {
		if (itemList != null) {
			for (GoodsDetail detail : itemList) {
				detail.free();
			}
			itemList.clear();
			if (isDestory)
				itemList = null;
		}

		if (adInfoList != null) {
			for (AdGoodsInfo info : adInfoList) {
				info.free();
			}
			adInfoList.clear();

			if (isDestory) {
				adInfoList = null;
			}
		}
		if (adModelUrls != null) {
			adModelUrls.clear();

			if (isDestory) {
				adModelUrls = null;
			}
		}
		if (adLogoUrls != null) {
			adLogoUrls.clear();

			if (isDestory) {
				adLogoUrls = null;
			}
		}

		CommonUtils.log('i', "XG--->GoodsInfo,free adList,isDestory="
				+ isDestory);

		if (adList != null) {
			for (AdItem item : adList) {
				item.free();
			}
			adList.clear();
			if (isDestory) {
				adList = null;
			}
		}

		this.serverNotice = null;
		this.hideHtml = null;

		// Only a request to the runtime; collection may happen later or not at all.
		System.gc();
	}

	/**
	 * Empties chooseList, itemList, adList and cateList without calling free on their elements, so
	 * item images and fields are not released here.
	 */
	public void clear(boolean isDestory) {

		if (chooseList != null) {
			chooseList.clear();
			if (isDestory)
				chooseList = null;
		}

		if (itemList != null) {
			itemList.clear();

			if (isDestory) {
				itemList = null;
			}
		}
		if (adList != null) {
			adList.clear();

			if (isDestory) {
				adList = null;
			}
		}

		if (cateList != null) {
			cateList.clear();
			if (isDestory)
				cateList = null;
		}
	}

	/**
	 * Reads the fields directly rather than through the getters, so a list never requested prints
	 * as null; bannerImg, days, goodsSum, shopList and a few other fields are left out.
	 */
	@Override
	public String toString() {
		return "GoodsInfo{" + "adInfoList=" + adInfoList + ", serverNotice='"
				+ serverNotice + '\'' + ", hideHtml='" + hideHtml + '\''
				+ ", isTodayNew=" + isTodayNew + ", spcTitle='" + spcTitle
				+ '\'' + ", spcContent='" + spcContent + '\''
				+ ", currentPage=" + currentPage + ", totalPage=" + totalPage
				+ ", itemCount=" + Arrays.toString(itemCount) + ", adType="
				+ adType + ", adModelUrls=" + adModelUrls + ", adLogoUrls="
				+ adLogoUrls + ", itemList=" + itemList + ", chooseList="
				+ chooseList + ", brandList=" + brandList + ", cateList="
				+ cateList + ", adList=" + adList + ", expList=" + expList
				+ '}';
	}
}
