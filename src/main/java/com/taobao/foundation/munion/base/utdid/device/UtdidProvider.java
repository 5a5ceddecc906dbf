package com.taobao.foundation.munion.base.utdid.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's utdid: 24 hex characters, made once and kept in the "munion_utdid" preferences.
 */
public class UtdidProvider {
	private final String utdid;

	UtdidProvider(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("munion_utdid", Context.MODE_PRIVATE);
		String id = prefs.getString("utdid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
			prefs.edit().putString("utdid", id).commit();
		}
		utdid = id;
	}

	public String getUtdid() {
		return utdid;
	}
}
