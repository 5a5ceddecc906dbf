/*
 * Builds JSON request bodies from static AppInfo2 fields and parses server replies. buildBaseJson
 * supplies the identity fields. buildJsonWithAuth adds a millisecond timestamp and an auth string
 * derived from the service name, and buildUserStatJson nests device details on top of that.
 * parseResponse copies the "ok" code and "msg" into a holder and returns the object only when the
 * code is 100; parseUserResult builds on it to fill a UidTimeResult.
 */
package com.cynorio.analy.net;

import android.content.Context;

import com.cynorio.analy.app.AppContext;
import com.cynorio.analy.app.AppInfo2;
import com.cynorio.analy.app.UidTimeResult;
import com.xg.sdk.XgSdk;
import com.cynorio.analy.model.BaseEntry;
import com.cynorio.analy.model.ValueHolder;
import com.cynorio.analy.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonPayloads {
    /**
     * r must be non-null and the response must start with a JSON object. The code and msg are
     * stored even when null is returned, so callers can read why it failed. A null response
     * returns before r is touched.
     */
    public static JSONObject parseResponse(String response, BaseEntry r) throws JSONException {
        if (response == null) {
            return null; 
        }
        JSONTokener tk = new JSONTokener(response);
        JSONObject obj = (JSONObject) tk.nextValue();
        r.code = obj.optInt("ok");
        r.msg = obj.optString("msg");
        if (r.code == 100) { // success
            return obj;
        } else {
            return null;
        }
    }

    public static JSONObject buildBaseJson() {
        JSONObject r = new JSONObject();
        try {
        	r.put("pkg", AppInfo2.pkg);
			r.put("uid", AppInfo2.uid);
			r.put("uniqid", AppInfo2.uniqid);
			r.put("version", AppInfo2.version);
			r.put("channel", AppInfo2.channel);
			r.put("number", AppInfo2.number);
			
			r.put("uniqid_2", AppInfo2.uniqid2);
			System.out.println("uniqid_2 =" + AppInfo2.uniqid2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static JSONObject buildJsonWithAuth(String serviceName) {
        // The index is the text after the first "/": "appApi/userStatistics" gives
        // "userStatistics", and "a/b/c" gives "b/c". A name without "/" is used whole.
        int pos = serviceName.indexOf("/");
        String index = null;
        if (pos > -1) {
            index = serviceName.substring(pos + 1);
        } else {
            index = serviceName;
        }
        JSONObject r = buildBaseJson();
        
        try {
			// The same timestamp string is sent as "strtotime" and fed into the auth computation,
			// so both must come from this one value.
			String t = System.currentTimeMillis() +"";
			r.put("strtotime", t);
			Context ctx = AppContext.getContext();
	        // With no context the auth field is left out, but the body still carries strtotime.
	        if (ctx != null) {
	        	r.put("auth", XgSdk.getAuthString(ctx, index, t));
	        }
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return r;
    }

    public static JSONObject buildUserStatJson(String tstamp) {
        JSONObject r = buildJsonWithAuth("appApi/userStatistics");
        try {
            JSONObject user = new JSONObject();
            // Device fields are added only when Logger.isNetworkOn accepts the uid; otherwise
            // "userInfo" is sent as an empty object.
            if (Logger.isNetworkOn(AppInfo2.uid)) {
                user.put("phoneModel", AppInfo2.phoneModel);
                user.put("deviceType", 1);
                user.put("width", AppInfo2.width);
                user.put("height", AppInfo2.height);
                user.put("carrier", AppInfo2.carrier);
                user.put("netType", AppInfo2.netType);
                user.put("aver", AppInfo2.aver);
            }
            r.put("userInfo", user);
            r.put("rtime", tstamp);
        } catch (Exception e) {
        }
        return r;
    }

    public static ValueHolder<UidTimeResult> parseUserResult(String response) {
        ValueHolder<UidTimeResult> r = new ValueHolder<UidTimeResult>();
        if (response != null) {
            JSONObject obj;
            try {
                // On a code other than 100, value stays null while code and msg hold what was
                // read. Parse exceptions are swallowed, so a malformed response also leaves value
                // null.
                obj = parseResponse(response, r);
                if (obj != null) {
                    r.value = new UidTimeResult();
                    r.value.uid = obj.optString("uid");
                    r.value.time = obj.optString("time");
                }
            } catch (Exception e) {
            } catch (Throwable e) {
            }
        }
        return r;
    }
}
