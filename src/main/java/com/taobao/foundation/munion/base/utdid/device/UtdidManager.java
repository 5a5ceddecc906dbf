package com.taobao.foundation.munion.base.utdid.device;

import android.content.Context;

/**
 * Gives the one UtdidProvider of the process; null for a null context.
 */
public class UtdidManager {
	private static UtdidProvider provider = null;

	public static synchronized UtdidProvider getProvider(Context context) {
		if (provider == null && context != null) {
			provider = new UtdidProvider(context.getApplicationContext());
		}
		return provider;
	}
}
