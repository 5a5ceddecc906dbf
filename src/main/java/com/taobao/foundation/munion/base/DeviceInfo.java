/*
 * Collects app, telephony, Wi-Fi, screen, locale and CPU details once in initialize and serves
 * them through the AppInfo2 getters. initialize must run before any getter, because the getters
 * read the context and the Defaults object it stores. Each probe sits in its own try block, so one
 * failure leaves only its own fields unset. Missing text values are replaced by
 * Defaults.unknownValue through normalize, and the advertising id arrives later from a background
 * AdvertisingIdFetcher thread.
 */
package com.taobao.foundation.munion.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.taobao.foundation.munion.base.utdid.device.UtdidManager;
import com.taobao.foundation.munion.base.utdid.device.UtdidProvider;
import com.taobao.foundation.munion.base.utdid.util.StringUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public final class DeviceInfo implements AppInfo2 {

	private Context context;
	private Defaults delegate;
	private String appName;
	private String packageName;
	private String versionName;
	private String versionCode;
	private String deviceId;
	private String countryIso;
	private String macAddress;
	private String operatorName;
	private String localeDisplayName;
	private String localeTag;
	private String timeZoneOffset;
	private String screenResolution;
	private int screenWidth;
	private int screenHeight;
	private float density;
	private String cpuInfo;
	private String subscriberId;

	private int phoneType;

	private String line1Number;

	private int mobileCountryCode;

	private int mobileNetworkCode;
	/**
	 * google advertisement id
	 */
	String adId;

	private boolean adIdRequested = false;

	/**
	 * 权限校验判断
	 */
	private boolean hasPermission(String permission) {
		return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Maps null or empty input to the configured unknownValue and otherwise strips every space,
	 * e.g. "1.2 beta" becomes "1.2beta"; it reads delegate, so it fails until initialize has
	 * stored one.
	 */
	private String normalize(String s) {
		return TextUtils.isEmpty(s) ? delegate.unknownValue : s.replaceAll(" ", "");
	}

	public final void initialize(Context context, Defaults defaults) {
		// Keeps the application context, not the caller's, for the later getter calls; delegate is
		// stored before the first normalize call, which depends on it.
		this.context = context.getApplicationContext();
		this.delegate = defaults;

		// Application Name and Package Name
		this.packageName = normalize(context.getPackageName());

		try {
			final PackageManager packageManager = context.getPackageManager();
			final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
			this.appName = packageManager.getApplicationLabel(applicationInfo).toString();
		} catch (final Exception e) {
			LogUtil.logError(e, "Failed to lookup application label.  Make sure this is specified in your AndroidManifest.xml");
		} catch (StackOverflowError e) {
			LogUtil.logError(e, "StackOverflowError");
		}

		// If the label lookup failed or returned empty text, the app name falls back to the
		// normalized package name.
		if (TextUtils.isEmpty(appName)) {
			appName = packageName;
		}

		// Version Name
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			this.versionName = normalize(packageInfo.versionName);
			this.versionCode = normalize(String.valueOf(packageInfo.versionCode));
		} catch (Exception e) {
			LogUtil.logError(e, "Get PackageInfo exception.");
		} catch (StackOverflowError e) {
			LogUtil.logError(e, "StackOverflowError");
		}

		// Devices Info

		try {
			// Telephony fields are read only when READ_PHONE_STATE is granted; without it they
			// stay null or zero.
			if (hasPermission("android.permission.READ_PHONE_STATE")) {
				final TelephonyManager tmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				countryIso = tmanager.getNetworkCountryIso();
				deviceId = normalize(tmanager.getDeviceId());
				subscriberId = normalize(tmanager.getSubscriberId());
				operatorName = tmanager.getNetworkOperatorName();

				phoneType = tmanager.getPhoneType();

				line1Number = tmanager.getLine1Number();

				final String networkOperator = tmanager.getNetworkOperator();

				// The operator string splits into MCC then MNC, e.g. "46000" gives 460 and 0; a
				// three-character value leaves an empty MNC whose parse throws, and the catch
				// below logs it after the country code is already set.
				if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 2) {
					// In some case, NumberFormatException maybe happen.
					mobileCountryCode = Integer.parseInt(networkOperator.substring(0, 3));
					mobileNetworkCode = Integer.parseInt(networkOperator.substring(3));
				}
			}
		} catch (Exception e) {
			LogUtil.logError(e, "Get TelephonyManager exception.");
		} catch (StackOverflowError e) {
			LogUtil.logError(e, "StackOverflowError");
		}

		// Falls back to the default locale's country when telephony gave none, including when the
		// permission was missing.
		if (TextUtils.isEmpty(countryIso)) {
			countryIso = normalize(Locale.getDefault().getCountry());
		}

		// Wifi Info
		try {
			if (hasPermission("android.permission.ACCESS_WIFI_STATE")) {
				final WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				final WifiInfo wInfo = wManager.getConnectionInfo();
				macAddress = normalize(wInfo.getMacAddress());
			}

			// macAddress can only be null here when the Wi-Fi permission is missing, since
			// normalize never returns null; the empty string makes getDeviceId skip it.
			if (macAddress == null) {
				macAddress = "";
			}
		} catch (Exception e) {
			LogUtil.logError(e, "Get WifiManager exception.");
		} catch (StackOverflowError e) {
			LogUtil.logError(e, "StackOverflowError");
		}

		// Screen Info
		try {
			final DisplayMetrics dm = new DisplayMetrics();
			final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			display.getMetrics(dm);

			this.screenWidth = dm.widthPixels;
			this.screenHeight = dm.heightPixels;
			// Height comes first, e.g. a 1080 by 1920 portrait screen with the default separator
			// gives "1920x1080".
			this.screenResolution = String.valueOf(screenHeight) + delegate.resolutionSeparator + String.valueOf(screenWidth);
			this.density = dm.density;
		} catch (Exception e) {
			LogUtil.logError(e, "Get WindowManager exception.");
		} catch (StackOverflowError e) {
			LogUtil.logError(e, "StackOverflowError");
		}

		// Locale Info
		try {
			final Configuration config = context.getResources().getConfiguration();
			if (config != null && config.locale != null) {
				localeDisplayName = normalize(config.locale.getDisplayName());
				localeTag = normalize(config.locale.toString());
				// getRawOffset is in milliseconds, so dividing by 3600000 gives whole hours,
				// truncated: a +5:30 zone yields "5".
				timeZoneOffset = normalize(String.valueOf(Calendar.getInstance(config.locale).getTimeZone().getRawOffset() / 3600000));

			} else {
				// timeZoneOffset is left unset on this path.
				localeDisplayName = localeTag = delegate.unknownValue;
			}
		} catch (Exception e) {
			LogUtil.logError(e, "Get Configuration exception.");
		} catch (StackOverflowError e) {
			LogUtil.logError(e, "StackOverflowError");
		}

		try {
			final FileReader fin = new FileReader("/proc/cpuinfo");
			BufferedReader in = null;
			try {
				in = new BufferedReader(fin, 1024);
				final String read = in.readLine();
				if (read != null) {
					// Keeps only the text after the first colon of the first line, e.g. "Processor
					// : ARMv7" becomes "ARMv7"; with no colon, indexOf gives -1 and the whole line
					// is kept.
					cpuInfo = normalize(read.substring(read.indexOf(':') + 1));
				}
			} catch (IOException e) {
				LogUtil.logWarning("Could not read from file /proc/cpuinfo", e);
			} finally {
				if (in != null) {
					in.close();
				}
				fin.close();
			}
		} catch (Exception e) {
			LogUtil.logWarning("Could not open file /proc/cpuinfo", e);
		} catch (StackOverflowError e) {
			LogUtil.logError(e, "StackOverflowError");
		}
		// 开始进行异步的获取 google adid 的请求，通过反射保证在没有 google service 时不会出错。
		try {
			// Class.forName throws when Google Play services is absent, which lands in the catch
			// below and skips the fetch; otherwise adId is filled in asynchronously and stays null
			// until the thread finishes.
			final Class cls = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
			if (cls != null) {
				AdvertisingIdFetcher task = new AdvertisingIdFetcher(this, cls, context);
				task.start();
			}
		} catch (Exception e) {
			LogUtil.logInfo("Get adid exception.");
		} catch (StackOverflowError e) {
			LogUtil.logError(e, "StackOverflowError");
		}
	}

	@Override
	public String getAppName() {
		return appName;
	}

	@Override
	public String getPackageName() {
		return packageName;
	}

	@Override
	public String getVersionName() {
		return versionName;
	}

	@Override
	public String getDeviceId() {
		// Prefers the telephony device id, then the MAC address, then Settings.Secure.ANDROID_ID,
		// skipping any value that is empty or equals unknownValue.
		return TextUtils.isEmpty(deviceId) || delegate.unknownValue.equals(deviceId) ? (TextUtils.isEmpty(macAddress) || delegate.unknownValue.equals(macAddress) ? Settings.Secure
				.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : macAddress) : deviceId;
	}

	private String utdid;

	@Override
	public String getUtdid() {
		// The utdid is fetched once and cached; if an exception leaves it null, the next call
		// tries again.
		if (TextUtils.isEmpty(utdid)) {
			try {
				UtdidProvider utdidProvider = UtdidManager.getProvider(context);
				if (utdidProvider != null && !StringUtils.isEmpty(utdidProvider.getUtdid())) {
					utdid = utdidProvider.getUtdid();
				} else {
					// Fixed fallback used when there is no provider or its utdid is empty; it is
					// cached like a real value.
					utdid = "ffffffffffffffffffffffff";
				}
			} catch (Exception e) {
				LogUtil.logError(e, "Get utdid exception.");
			} catch (StackOverflowError e) {
				LogUtil.logError(e, "StackOverflowError");
			}
		}
		return utdid;
	}

	/**
	 * Configurable strings read by this class: the separator placed between height and width in
	 * screenResolution, and the placeholder normalize substitutes for missing text, which
	 * getDeviceId also treats as absent.
	 */
	public static final class Defaults {
		public String resolutionSeparator = "x";
		public String unknownValue = "unknown";
		public String cellType = "cell";
		public String wifiType = "wifi";
	}
}
