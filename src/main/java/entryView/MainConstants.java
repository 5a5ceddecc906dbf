/*
 * Shared constant tables for the classes that implement this interface, such as SplashActivity.
 */
package entryView;

public interface MainConstants {
	/**
	 * Five fixed mobile web page URLs on one shopping site's h5 host, kept in this order.
	 */
	public static final String[] taobaoUrls = { "http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/olist.htm?sta=4",
			"http://h5.m.taobao.com/awp/base/cart.htm?#!/awp/base/cart.htm",
			"http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/olist.htm?sta=5",
			"http://h5.m.taobao.com/awp/mtb/mtb.htm",
			"http://h5.m.taobao.com/fav/index.htm?#!goods/queryColGood-1", };
	
	/**
	 * Ten short configuration key strings in a fixed order.
	 */
	public static final String[] configKeys = {"y", "c3", "x", "b", "w", "c9", "i", "uo", "h", "o"};

	/**
	 * Package names of nine app store clients, in a fixed order.
	 */
	public static final String[] appStorePackages = {"com.tencent.android.qqdownloader", "com.qihoo.appstore", "com.xiaomi.market", "com.baidu.appsearch","com.wandoujia.phoenix2",
			"com.dragon.android.pandaspace", "cn.goapk.market", "com.hiapk.marketpho", "com.huawei.appmarket"};
}
