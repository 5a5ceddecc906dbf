/*
 * Background thread that reflectively calls the static getAdvertisingIdInfo(Context) on the
 * supplied class, calls getId() on the result, and stores that string in the owning DeviceInfo's
 * adId.
 */
package com.taobao.foundation.munion.base;

import android.content.Context;

import java.lang.reflect.Method;

final class AdvertisingIdFetcher extends Thread {
	/**
	 * 包含 google 广告标识获取方法的类
	 */
	final Class adClientClass;

	final Context context;

	final DeviceInfo owner;

	AdvertisingIdFetcher(DeviceInfo owner, Class adClientClass, Context context) {
		this.owner = owner;
		this.adClientClass = adClientClass;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			// invoke gets a null target because the method is static; any failure leaves adId
			// unchanged and is only logged.
			java.lang.Object info = adClientClass.getMethod("getAdvertisingIdInfo", new Class[] { Context.class }).invoke(null, new Object[] { context });
			Method method = info.getClass().getMethod("getId");
			owner.adId = (String) method.invoke(info);
		} catch (Exception t) {
			LogUtil.logError(t, "Get adid exception.");
		}
	}
}
