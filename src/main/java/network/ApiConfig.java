/*
 * Keeps the shared query string added to API requests, and a table of relative API paths. getQuery
 * returns null until buildQuery has run, because the field starts null and only buildQuery sets
 * it.
 */
package network;

/**
 * 说明:api请求接口地址
 */

public class ApiConfig {
	public static String query = null;

	public static void buildQuery(int v, int w, String q,String pkg) {

		// For v=3, w=2, q="a", pkg="p" this gives ?v=3&w=2&c=a&dt=11&pkg=p&tag=android; dt and tag
		// are fixed in every query.
		query = "?v=" + v
				+ "&w=" + w
				+ "&c=" + q
				+ "&dt=" + 11
				+ "&pkg=" + pkg
				+ "&tag=android"
				;
	}

	public static String getQuery() {
		return query;
	}

	public static boolean isDebug() {
		return false;
	}

	/**
	 * Slot 0 is null, so real paths start at index 1.
	 */
	public static final String[] apiPaths = new String[] { null,
			"appApi/isUpdate",
			"appApi/addUser",
			"goods/goods_list",
			"appApi/addFeedback",
			"stat/init",
			"appApi/report_wrong",
			"appApi/downloadHelpImg",
			"activity_goods/activity_goods_list",
			"appApi/getCqList",
			"appApi/getCouponInfo",
			"common/expAmoIns",
			"appApi/AnNewPush",
			"brand/getBrandList",
			"brand/getAllProduct",
			"goods/cat_goods_list",
			"brand/getAllBrandProducts",
			"ad/advert",
			"goods/hot",
			"update/channel",
			"notice/noticeNews",
			"notice/addNews",
			"update/feedback",
			"push/pushLog",
		    "stat/shopClickStat",
			"startPage/getStartPage",
			"stat/startPageClickStat"
	};
}
