/*
 * Static helpers for several unrelated jobs: comparing calendar days, MD5 hex digests, detecting
 * the network type, converting dp and sp, device ids, checking apps and opening a store, decoding
 * URLs, checking for digits and throttling alerts to one an hour. The device and store helpers
 * read shared state from AppCore.appContext, CommonUtils.channel and the configKeys and
 * appStorePackages arrays of MainConstants. The device UUID is built once and then cached in a
 * static field.
 */
package common;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import entryView.MainConstants;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Queue;
import java.util.UUID;
import java.util.regex.Pattern;

import manage.AppCore;

public class MiscUtils implements MainConstants {

	public static Queue<String> messageQueue = null;

	public static boolean isSameDay(long old, long now) {
		// Compares year, month and day of month in the default time zone, so 23:59 and 00:01 on
		// the next day count as different days.
		Calendar calendar1 = new GregorianCalendar();
		calendar1.setTimeInMillis(old);
		Calendar calendar2 = new GregorianCalendar();
		calendar2.setTimeInMillis(now);
		if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
				&& calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
				&& calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)) {
			return true;
		}
		return false;
	}

	public static String md5(String string) {
		String s = string;
		try {
			// Hashes the string in the platform default encoding; if anything throws, the input is
			// returned unchanged.
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(string.getBytes());
			byte byteData[] = digest.digest();
			s = bytesToHex(byteData);
		} catch (Exception e) {
		}
		return s;
	}

	public static String bytesToHex(byte[] data) {
		StringBuffer hash = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// Masking with 0xFF removes sign extension, so byte -1 becomes 255 and prints as FF; a
			// single digit such as a is padded to 0A.
			String temp = Integer.toHexString(0xFF & data[i]);
			if (temp.length() == 1) temp = "0" + temp;
			hash.append(temp.toUpperCase());
		}
		return hash.toString();
	}

	// 0 = not connected, 1 = wifi, 2 = cmwap, 3 = other mobile
	public static int getNetworkType(Context context) {
		int mNetWorkType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
			if (networkInfos != null) {

				// Stops at the first connected Wi-Fi or mobile network; connected networks of
				// other types are passed over.
				for (int i = 0; i < networkInfos.length; i++) {
					if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {

						if (networkInfos[i].getType() == ConnectivityManager.TYPE_WIFI) {
							mNetWorkType = 1;
							break;
						} else if (networkInfos[i].getType() == ConnectivityManager.TYPE_MOBILE) {
							String apn = networkInfos[i].getExtraInfo();
							// A null APN counts as other mobile, which gives 3.
							if (!"cmwap".equalsIgnoreCase(apn) && !"cmwap:gsm".equalsIgnoreCase(apn)) {
								mNetWorkType = 3;
							} else {
								mNetWorkType = 2;
							}
							break;
						}
					}
				}
			}
		}
		return mNetWorkType;
	}

	public static float dpToPx(Resources resource, float dp) {
		// Adds half a pixel so that truncating to int rounds to the nearest pixel: density 1.5 and
		// 5 dp give 8.0, which becomes 8 instead of 7.
		return dp * resource.getDisplayMetrics().density + 0.5f;
	}

	public static float spToPx(Resources resource, float sp) {

		// No rounding offset is added here, unlike dpToPx.
		return sp * resource.getDisplayMetrics().scaledDensity;
	}

	public static void sendGroupPointBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("action.show.group.point");
		context.sendBroadcast(intent);
	}

	public static String getDeviceUuid() {
		// The leading string "35" makes every following + a concatenation, so each length % 10
		// digit is appended; the serial hash fills the low half of the UUID.
		String m_szDevIDShort = "35"
				+ Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +

				Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +

				Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +

				Build.PRODUCT.length() % 10;

		String serial = null;

		try {

			serial = android.os.Build.class.getField("SERIAL").get(null).toString();

			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();

		} catch (Exception e) {

			// Any failure while reading the serial falls back to the hash of the literal "serial".
			return new UUID(m_szDevIDShort.hashCode(), "serial".hashCode()).toString();
		}

	}

	private static String cachedUuid = null;

	public static String getCachedUuid() {
		if (cachedUuid == null) {
			cachedUuid = getDeviceUuid();
		}
		return cachedUuid;

	}

	public static String getImei() {
		// Returns an empty string before the app context is set or when READ_PHONE_STATE is not
		// granted.
		if (AppCore.appContext == null)
			return "";

		String[] permissions = { Manifest.permission.READ_PHONE_STATE };

		String imei = "";
		if (ContextCompat.checkSelfPermission(AppCore.appContext, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager telephonyManager = (TelephonyManager) AppCore.appContext.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		}
		return imei;
	}

	public static boolean isAppInstalled(Context context, String uri) {
		if (isBlank(uri))
			return false;

		// Only packages with a launcher activity give a launch intent, so any other package
		// reports as not installed.
		Intent it = getLaunchIntent(context, uri);
		if (it == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True for null, empty or whitespace-only text.
	 */
	private static boolean isBlank(String str) {
		if (str != null) {
			int strLen = str.length();
			for (int i = 0; i < strLen; i++) {
				if (Character.isWhitespace(str.charAt(i)) == false) {
					return false;
				}
			}
		}
		return true;
	}

	public static Intent getLaunchIntent(Context context, String uri) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(uri);
		return intent;
	}

	/**
	 * Prefers the store whose configKeys entry matches the channel if that store is installed
	 * (version code above 0), then the first other installed store, and returns -1 when none is
	 * found.
	 */
	private static int findMarketPackage(Context context) {
		int id = -1;
		if (CommonUtils.channel != null) {
			for (int i = 0; i < configKeys.length; i++) {
				if (CommonUtils.channel.equals(configKeys[i])) {
					id = i;
					break;
				}
			}
		}
		// The bounds check keeps an index found in configKeys within appStorePackages.
		if ((id > -1 && id < appStorePackages.length)) {
			if (CommonUtils.getPackageVersionCode(context, appStorePackages[id]) > 0) {
				return id;
			}
		}
		for (int i = 0; i < appStorePackages.length; i++) {
			// Skips the channel's store, which was already found not installed above.
			if (id != i && CommonUtils.getPackageVersionCode(context, appStorePackages[i]) > 0) {
				return i;
			}
		}
		return -1;
	}

	public static void openMarket(final Context context) {
		int id = findMarketPackage(context);
		try {
			String cmd = "market://details?id=" + context.getPackageName();
			Intent service = new Intent();
			service.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse(cmd);
			service.setData(uri);
			// With no known store, the intent targets the framework's resolver activity so the
			// user can pick an app.
			if (id >= 0) {
				service.setPackage(appStorePackages[id]);
			} else {
				ComponentName component = ComponentName.unflattenFromString("android/com.android.internal.app.ResolverActivity");
				service.setComponent(component);
			}
			//启动
			service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Any failure to start the activity is swallowed.
			context.startActivity(service);
		} catch (Exception e) {
		}
	}

	public static String decodeUrl(String strurl) {
		String realurl = "";
		if (!TextUtils.isEmpty(strurl)) {
			// Escapes each % that is not followed by two hex digits, so URLDecoder does not throw
			// on it: 50%off becomes 50%25off and decodes back to 50%off. A + still decodes to a
			// space.
			String pre = strurl.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
			try {
				realurl = java.net.URLDecoder.decode(pre, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return realurl;
	}

	public static boolean isNumeric(String str) {
		if(str==null)
			return false;

		// \d matches only ASCII digits here, so empty, signed or decimal text is rejected.
		Pattern pattern = Pattern.compile("^\\d+$");
		return pattern.matcher(str).matches();

	}

	public static boolean shouldShowAlert(Context context) {
		long currTime = System.currentTimeMillis();
		long latestTime = CommonUtils.getAlertReqTime(context);
		CommonUtils.log('i', "XG--->checkAlert,MainActivity,latestTime=" + latestTime + ",currTime=" + currTime);
		// True once more than an hour (3600000 ms) has passed since the stored alert request time;
		// a stored 0 passes.
		return currTime - latestTime > 3600000;
	}
}
