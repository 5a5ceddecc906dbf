/*
 * Reads and writes menu settings in the main_menu_config preferences file and fetches the menu
 * from the server with Volley. requestMenu returns at once; the result arrives later on the
 * caller's Handler, through MenuResponseListener on success or MenuErrorListener on failure.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.volley.RequestQueue;

import entryView.MainConstants;

import manage.NineApplication;

public class MainMenuHelper implements MainConstants {
	private static String prefsName = "main_menu_config";

	public static int getMenuSwitch(Context context) {
		// Uses multi-process mode above SDK 8; the switch defaults to 1 when it was never stored.
		int mode = CommonUtils.getSdkVersion() > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences(prefsName, mode);
		return prefs.getInt("group_personal_switch", 1);
	}

	public static long getUpdateTime(Context context, String menuType) {
		SharedPreferences preference = context.getSharedPreferences(prefsName, 0);
		// Each menu type has its own key, menuType followed by _updatetime2, and 0 means no update
		// time was ever saved.
		long time = preference.getLong(menuType + "_updatetime2", 0);
		return time;
	}

	public static void setUpdateTime(Context context, String menuType, long time) {
		SharedPreferences preference = context.getSharedPreferences(prefsName, 0);
		SharedPreferences.Editor editor = preference.edit().putLong(menuType + "_updatetime2", time);
		editor.apply();
	}

	public static void requestMenu(final Handler handler) {

		RequestQueue queue = NineApplication.getInstance().getVolleyQueue();
		// The capacity is the base URL length plus 50, which leaves room for the appended query
		// string.
		StringBuffer sb = new StringBuffer("http://api.shop.example/api/getMenu".length() + 50);
		sb.append("http://api.shop.example/api/getMenu").append(network.ApiConfig.getQuery());

		// These shared request parameters are handed to the request as its body string.
		String commonParams = CommonUtils.getCommonReqParams();
		CommonUtils.log('i', "XG--->MainMenuHelper,commonParams=" + commonParams);
		// 1 is the POST method
		com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(1, sb.toString(), commonParams,
				new MenuResponseListener(handler), new MenuErrorListener(handler));
		queue.add(request);

	}

}
