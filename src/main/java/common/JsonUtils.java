/*
 * Thin wrappers over fastjson for parsing and serializing, plus an org.json builder that gathers
 * StatInfo upload payloads into one array string.
 */
package common;

import baseclass.StatInfo;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static List<String> parseStringList(String text) {
		return parseList(text, String.class);
	}

	public static <T> T parseObject(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}

	public static String toJson(Object object) {
		return JSON.toJSONString(object);
	}

	public static <T> List<T> parseList(String text, Class<T> clazz) {
		return JSON.parseArray(text, clazz);
	}

	public static String toUploadJsonArray(List<StatInfo> data) {
		JSONArray jsonArray = new JSONArray();
		for (StatInfo item : data) {
			// Each item's upload data must be a JSON object string; an item that fails to parse is
			// skipped and the rest are still added.
			try {
				String s = item.getUploadData();
				jsonArray.put(new JSONObject(s));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray.toString();
	}

	public static String toJsonNoEmpty(Object object) {
		// NullSkipFilter drops null values, Integer zeros and any property named saved.
		return JSON.toJSONString(object, new NullSkipFilter());
	}
}
