package api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.callback.JsonResultListener;

import network.ApiRequests;
import network.VolleyApi;

/**
 * 说明:app自己的接口,全部为POST,结果经VolleyApi回到JsonResultListener
 * (status为"success"时onJsonResult,否则onResult)。
 * Every request carries the signed common fields of ApiRequests.createSignedRequest
 * (uid, pkg, mac, strtotime, auth); the parameters listed above each call are added to them.
 * Form posts send them as form fields, JSON posts as one JSON body.
 */
public class ApiClient {

	/**
	 * Server address with one %s for the path, e.g. String.format(serverUrl, "/config/check").
	 * The base is the system property "nine.api.base" when it is set (runs and tests point it at
	 * the local server), otherwise the placeholder host.
	 */
	public static String serverUrl = System.getProperty("nine.api.base", "http://api.nine.example") + "%s";

	private static String url(String path) {
		return String.format(serverUrl, path);
	}

	/**
	 * The signed common fields as form params. Null values are left out, as a form field can't
	 * carry them.
	 */
	private static Map<String, String> params(String path) {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject signed = ApiRequests.createSignedRequest(path);
		Iterator<String> keys = signed.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			put(params, key, signed.optString(key, null));
		}
		return params;
	}

	private static void put(Map<String, String> params, String key, String value) {
		if (value != null && value.length() > 0) {
			params.put(key, value);
		}
	}

	private static void postForm(String path, Map<String, String> params, JsonResultListener listener) {
		VolleyApi.postForm(url(path), params, listener);
	}

	// POST /config/get (form): common fields only. result = app config (AppConfig.saveConfig)
	public static void fetchConfig(JsonResultListener listener) {
		postForm("/config/get", params("/config/get"), listener);
	}

	// POST /ad/row (form): type ("1" splash ad, "0" home alert ad). result = AdInfo
	public static void getAdRow(String type, JsonResultListener listener) {
		Map<String, String> params = params("/ad/row");
		put(params, "type", type);
		postForm("/ad/row", params, listener);
	}

	// POST /user/create (json): identity, age, hobby (comma separated ids, may be empty). result = UserCreateBean
	public static void createUser(String identity, String age, String hobbies, JsonResultListener listener) {
		JSONObject json = ApiRequests.createSignedRequest("/user/create");
		try {
			json.put("identity", identity);
			json.put("age", age);
			json.put("hobby", hobbies);
		} catch (Exception e) {
		}
		VolleyApi.postJson(url("/user/create"), json.toString(), listener);
	}

	// POST /goods/list (form, tag "goods"): id (menu id), page, sort (key: "price", "buy_num"...)
	// and order (value) when a sort is chosen. result = ItemInfo
	public static void getGoods(String id, String page, String key, String value, JsonResultListener listener) {
		Map<String, String> params = params("/goods/list");
		put(params, "id", id);
		put(params, "page", page);
		put(params, "sort", key);
		put(params, "order", value);
		VolleyApi.postFormWithTag(url("/goods/list"), params, listener, "goods");
	}

	// POST /menu/activity (form): id (menu id). result = ActivityInfo (banner and activities of the menu)
	public static void createStat(int id, JsonResultListener listener) {
		Map<String, String> params = params("/menu/activity");
		put(params, "id", String.valueOf(id));
		postForm("/menu/activity", params, listener);
	}

	// POST /menu/list (form): cid (tab "0" home, "1" hot). result = list of HomepageMenuBean
	public static void getNavigation(String cid, JsonResultListener listener) {
		Map<String, String> params = params("/menu/list");
		put(params, "cid", cid);
		postForm("/menu/list", params, listener);
	}

	// POST /goods/search (form): keyword, page, id and by when given. result = ItemInfo
	public static void searchGoods(String keyword, int page, String id, String by, JsonResultListener listener) {
		Map<String, String> params = params("/goods/search");
		put(params, "keyword", keyword);
		put(params, "page", String.valueOf(page));
		put(params, "id", id);
		put(params, "by", by);
		postForm("/goods/search", params, listener);
	}

	// POST /search/keywords (form): common fields only. result = {data: list of HotSearchBean}
	public static void getSearchKeywords(JsonResultListener listener) {
		postForm("/search/keywords", params("/search/keywords"), listener);
	}

	/**
	 * The list screens' requests: id and page on the given path.
	 */
	private static void getList(String path, String id, String page, JsonResultListener listener) {
		Map<String, String> params = params(path);
		put(params, "id", id);
		put(params, "page", page);
		postForm(path, params, listener);
	}

	// POST /goods/common (form): id, page. result = ItemInfo
	public static void getCommonGoods(String id, String page, JsonResultListener listener) {
		getList("/goods/common", id, page, listener);
	}

	// POST /goods/category (form): id, page. result = ItemInfo
	public static void getCategoryGoods(String id, int page, JsonResultListener listener) {
		getList("/goods/category", id, String.valueOf(page), listener);
	}

	// POST /activity/goods (form): id, page. result = ItemInfo
	public static void getActivityOperate(String id, int page, JsonResultListener listener) {
		getList("/activity/goods", id, String.valueOf(page), listener);
	}

	// POST /goods/coupon (form): id, page. result = ItemInfo
	public static void getCouponGoods(String id, int page, JsonResultListener listener) {
		getList("/goods/coupon", id, String.valueOf(page), listener);
	}

	// POST /activity/list (form): id, page. result = ActivityListInfo
	public static void getActiveGoods(String id, int page, JsonResultListener listener) {
		getList("/activity/list", id, String.valueOf(page), listener);
	}

	// POST /shop/goods (form): id, page. result = ItemInfo
	public static void getShopGoods(String id, int page, JsonResultListener listener) {
		getList("/shop/goods", id, String.valueOf(page), listener);
	}

	// POST /antistop/list (form): id, page. result = SearchADListInfo (keyword ads)
	public static void getAntistop(String id, int page, JsonResultListener listener) {
		getList("/antistop/list", id, String.valueOf(page), listener);
	}

	// POST /antistop/next (form): id (current keyword ad). result = SearchADListInfo.DataEntity of the next one
	public static void getNextAntistop(String id, JsonResultListener listener) {
		Map<String, String> params = params("/antistop/next");
		put(params, "id", id);
		postForm("/antistop/next", params, listener);
	}

	// POST /share/goods (form): id (goods source id). result = ShareContentEntity
	public static void getShareRow(String id, JsonResultListener listener) {
		Map<String, String> params = params("/share/goods");
		put(params, "id", id);
		postForm("/share/goods", params, listener);
	}

	// POST /share/detail (form): code (shop share code). result = ShareCodeGoodsInfo
	public static void getShareDetail(String code, JsonResultListener listener) {
		Map<String, String> params = params("/share/detail");
		put(params, "code", code);
		postForm("/share/detail", params, listener);
	}

	// POST /share/app (form): common fields only. result = text to show
	public static void requestShareApp(JsonResultListener listener) {
		postForm("/share/app", params("/share/app"), listener);
	}

	// POST /feedback/list (form): newsId (highest stored reply id). result = {data: list of FeedBackInfo}
	public static void loadFeedbackList(int newsId, JsonResultListener listener) {
		Map<String, String> params = params("/feedback/list");
		put(params, "newsId", String.valueOf(newsId));
		postForm("/feedback/list", params, listener);
	}

	// POST /feedback/create (json): content, type, contact, model, version, channel
	public static void createReport(String content, String type, String contact, String model, String version,
			String channel, JsonResultListener listener) {
		JSONObject json = ApiRequests.createSignedRequest("/feedback/create");
		try {
			json.put("content", content);
			json.put("type", type);
			json.put("contact", contact);
			json.put("model", model);
			json.put("version", version);
			json.put("channel", channel);
		} catch (Exception e) {
		}
		VolleyApi.postJson(url("/feedback/create"), json.toString(), listener);
	}

	// POST /stat/upload (json): data (the statistics rows, a JSON array as text)
	public static void statShare(String content, JsonResultListener listener) {
		JSONObject json = ApiRequests.createSignedRequest("/stat/upload");
		try {
			json.put("data", content);
		} catch (Exception e) {
		}
		VolleyApi.postJson(url("/stat/upload"), json.toString(), listener);
	}
}
