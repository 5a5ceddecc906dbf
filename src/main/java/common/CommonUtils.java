package common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrClassicDefaultHeader;
import com.chanven.lib.cptr.PtrFrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.ApiRequests;

import org.json.JSONObject;

/**
 * The app's shared static helpers and process-wide values. AppCore fills the version, package and
 * channel fields at start; initDirs fills the three directory fields.
 */
public class CommonUtils {

	/** versionCode of this app (AppCore.loadPackageInfo). */
	public static int apiVersion = 0;
	/** versionName of this app. */
	public static String appVersion = null;
	/** Full package name of this app. */
	public static String deviceName = null;
	/** Text after the last dot of the package name. */
	public static String packageName = null;
	/** UMENG_CHANNEL meta-data of the manifest. */
	public static String channel = null;
	/** Protocol version chosen at start from the stored settings. */
	public static int protocolVersion = 0;
	/** Last network type seen by a failed request (see getNetworkType). */
	public static int networkState = 0;
	/** Directories, each ending with a separator. */
	public static String cacheDir = null;
	public static String imageDir = null;
	public static String tempDir = null;

	private static final String TAG = "XG";
	private static final long EXPIRE_TIME = 10 * 60 * 1000;

	/**
	 * Null, blank and the text "null" (what optString gives for a JSON null) count as empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static boolean nonEmptyList(List<?> list) {
		return list != null && list.size() > 0;
	}

	/**
	 * type 'e' logs as an error, 'n' (network) as debug, anything else as info.
	 */
	public static void log(char type, String msg) {
		if (msg == null)
			msg = "null";
		if (type == 'e')
			Log.e(TAG, msg);
		else if (type == 'n')
			Log.d(TAG, msg);
		else
			Log.i(TAG, msg);
	}

	public static void showToast(Context context, String msg) {
		if (context == null || isEmpty(msg))
			return;
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static int dipToPxContext(Context context, float dp) {
		return (int) MiscUtils.dpToPx(context.getResources(), dp);
	}

	/* ---------- joins ---------- */

	public static int getNetworkType(Context context) {
		return MiscUtils.getNetworkType(context);
	}

	public static int getNetworkCategory(Context context) {
		return MiscUtils.getNetworkType(context);
	}

	/**
	 * True when the connection is Wi-Fi, so no carrier proxy is used.
	 */
	public static boolean isWifiOnly(Context context) {
		return context != null && MiscUtils.getNetworkType(context) == 1;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return MiscUtils.isAppInstalled(context, packageName);
	}

	public static String urlDecode(String str) {
		return MiscUtils.decodeUrl(str);
	}

	public static String buildUrlParams() {
		return ApiRequests.buildCommonParams();
	}

	public static String getCommonReqParams() {
		return ApiRequests.buildCommonParams();
	}

	/**
	 * Signed share-detail request carrying the code found on the clipboard.
	 */
	public static JSONObject buildSignedJson(String code) {
		JSONObject json = ApiRequests.createSignedRequest("share/detail");
		try {
			json.put("code", code);
		} catch (Exception e) {
		}
		return json;
	}

	public static void showKeyboard(View view) {
		KeyboardUtils.showKeyboard(view);
	}

	public static String getDeviceModel() {
		return DeviceIdHelper.getModel();
	}

	/* ---------- request parameters (form bodies) ---------- */

	private static String enc(String value) {
		if (value == null)
			return "";
		try {
			return URLEncoder.encode(value, "utf-8");
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * Form body of regiment/spellCode for a group code, with the common parameters.
	 */
	public static String genPopParams(String code) {
		return "code=" + enc(code) + ApiRequests.buildCommonParams();
	}

	/** Same request as genPopParams: the group code typed or found by the user. */
	public static String getQQLoginParams(String code) {
		return genPopParams(code);
	}

	/**
	 * Form body of the share statistic.
	 */
	public static String genTuanPopParams(String state, String goodsId, String regimentId, String shareFrom) {
		StringBuilder sb = new StringBuilder();
		sb.append("state=").append(enc(state));
		sb.append("&goods_id=").append(enc(goodsId));
		sb.append("&regiment_id=").append(enc(regimentId));
		sb.append("&share_from=").append(enc(shareFrom));
		sb.append(ApiRequests.buildCommonParams());
		return sb.toString();
	}

	/**
	 * Form body of user/thirdLogin: token, version, third-party uid, platform and login type. The
	 * common parameters go on the query string (buildUrlParams).
	 */
	public static String getQQLoginCommonParams(String token, String version, String uid, String platform, int type) {
		StringBuilder sb = new StringBuilder();
		sb.append("token=").append(enc(token));
		sb.append("&version=").append(enc(version));
		sb.append("&third_uid=").append(enc(uid));
		sb.append("&platform=").append(enc(platform));
		sb.append("&type=").append(type);
		return sb.toString();
	}

	/* ---------- system and package ---------- */

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isXiaomiDevice() {
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * Application meta-data from the manifest as text, or null when absent.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object value = info.metaData.get(key);
				if (value != null)
					return value.toString();
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * versionCode of an installed package, -1 when it is not installed.
	 */
	public static int getPackageVersionCode(Context context, String pkg) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
			return info.versionCode;
		} catch (Exception e) {
			return -1;
		}
	}

	public static int getVersionCode(Context context) {
		if (context == null)
			return apiVersion;
		return getPackageVersionCode(context, context.getPackageName());
	}

	/**
	 * True when no process of this app is in the foreground.
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null)
			return true;
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.processName.equals(context.getPackageName())) {
				return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return true;
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view == null)
			view = activity.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void dialPhone(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Opens a QQ chat with the given number; without QQ the page's message is shown instead.
	 */
	public static void startQQChat(Context context, String qq, String msg) {
		if (isAppInstalled(context, "com.tencent.mobileqq")) {
			openUrl(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1");
		} else {
			showToast(context, msg);
		}
	}

	/* ---------- screen ---------- */

	/**
	 * {width, height} in pixels.
	 */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int getStatusBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int getActionBarHeight(Activity activity) {
		TypedValue tv = new TypedValue();
		if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			return TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
		}
		return 0;
	}

	public static int getFirstVisiblePosition(RecyclerView recyclerView) {
		RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
		if (lm instanceof LinearLayoutManager)
			return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
		return -1;
	}

	public static int getLastVisiblePosition(RecyclerView recyclerView) {
		RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
		if (lm instanceof LinearLayoutManager)
			return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
		return -1;
	}

	/**
	 * Gives a pull-to-refresh frame the classic rotating-arrow header.
	 */
	public static void attachRotateHeader(Context context, PtrFrameLayout frame) {
		if (frame == null)
			return;
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
		frame.setHeaderView(header);
		frame.addPtrUIHandler(header);
	}

	/**
	 * Clears the static config callback old WebView builds keep, so a destroyed WebView's window
	 * is not held. Builds without it are left alone.
	 */
	public static void disableWebViewConfigCallback() {
		try {
			Field field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
			field.setAccessible(true);
			field.set(null, null);
		} catch (Throwable e) {
		}
	}

	/* ---------- time and numbers ---------- */

	/**
	 * True when the time is ten minutes old or more (0, never stored, is always expired).
	 */
	public static boolean isExpired(long time) {
		return System.currentTimeMillis() - time >= EXPIRE_TIME;
	}

	public static boolean isTimeExpired(long time) {
		return isExpired(time);
	}

	/** Today as yyyy-MM-dd. */
	public static String getTodayDate() {
		return formatDateOnly(System.currentTimeMillis());
	}

	public static String formatDateOnly(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	public static String formatDateTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	/**
	 * The moment days from today at hour:minute:second.millis.
	 */
	public static long getTimeAfter(int days, int hour, int minute, int second, int millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, days);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, millis);
		return calendar.getTimeInMillis();
	}

	/** 0 <= result < max. */
	public static int randomInt(int max) {
		return new Random().nextInt(max);
	}

	/**
	 * A price with one decimal, "19.90" gives "19.9"; text that is not a number comes back as is.
	 */
	public static String formatOneDecimal(String value) {
		try {
			return new DecimalFormat("0.0").format(Double.parseDouble(value));
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * Letters (Chinese too), digits and spaces only.
	 */
	public static boolean isAlphanumeric(String str) {
		if (isEmpty(str))
			return false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (!Character.isLetterOrDigit(c) && !Character.isWhitespace(c))
				return false;
		}
		return true;
	}

	/* ---------- stored flags (PrefsHelper) ---------- */

	public static String getCookie(Context context) {
		return PrefsHelper.getString(context, "user_cookie", null);
	}

	public static void saveCookie(Context context, String cookie) {
		PrefsHelper.putString2(context, "user_cookie", cookie);
	}

	public static void clearCookie(Context context) {
		PrefsHelper.remove2(context, "user_cookie");
	}

	public static int getMaxNewsId(Context context) {
		return PrefsHelper.getInt(context, "max_news_id", 0);
	}

	public static void setMaxNewsId(Context context, int id) {
		PrefsHelper.putInt2(context, "max_news_id", id);
	}

	public static int getMaxNoticeId(Context context) {
		return PrefsHelper.getInt(context, "max_notice_id", 0);
	}

	/** Unread chat messages waiting; 0 hides the red point. */
	public static int getShowHelpFlag(Context context) {
		return PrefsHelper.getInt(context, "show_help_flag", 0);
	}

	public static void setShowHelpFlag(Context context, int count) {
		PrefsHelper.putInt2(context, "show_help_flag", count);
	}

	/** True while an unread feedback reply exists. */
	public static boolean isFeedbackShown(Context context) {
		return PrefsHelper.getBoolean(context, "feedback_shown", false);
	}

	public static void setFeedbackShown(Context context, boolean shown) {
		PrefsHelper.putBoolean2(context, "feedback_shown", shown);
	}

	public static boolean isRegisterClicked(Context context) {
		return PrefsHelper.getBoolean(context, "register_clicked", false);
	}

	public static void setRegisterClicked(Context context) {
		PrefsHelper.putBoolean2(context, "register_clicked", true);
	}

	/** Whether the ad alert with this id was shown already. */
	public static boolean getFlag(Context context, String mid) {
		return PrefsHelper.getBoolean(context, "ad_alert_" + mid, false);
	}

	public static void setFlagTrue(Context context, String mid) {
		PrefsHelper.putBoolean2(context, "ad_alert_" + mid, true);
	}

	public static long getAlertReqTime(Context context) {
		return PrefsHelper.getLong(context, "alert_req_time", 0);
	}

	public static void setAlertReqTime(Context context, long time) {
		PrefsHelper.putLong2(context, "alert_req_time", time);
	}

	/**
	 * Feedback labels from the server; never null.
	 */
	public static ArrayList<String> getFeedbackLabels(Context context) {
		ArrayList<String> list = new ArrayList<String>();
		String json = PrefsHelper.getString(context, "feedback_labels", null);
		if (!isEmpty(json)) {
			try {
				List<String> stored = JsonUtils.parseStringList(json);
				if (stored != null)
					list.addAll(stored);
			} catch (Exception e) {
			}
		}
		return list;
	}

	public static void saveFeedbackLabels(Context context, List<String> labels) {
		PrefsHelper.putString2(context, "feedback_labels", JsonUtils.toJson(labels));
	}

	public static ArrayList<String> getFadeBackTags(Context context) {
		return getFeedbackLabels(context);
	}

	/* ---------- clipboard ---------- */

	private static String readClipboard(Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm == null || !cm.hasPrimaryClip())
			return null;
		ClipData clip = cm.getPrimaryClip();
		if (clip == null || clip.getItemCount() < 1 || clip.getItemAt(0).getText() == null)
			return null;
		return clip.getItemAt(0).getText().toString().trim();
	}

	/**
	 * A group code: the whole clipboard is 3 to 10 letters or digits (the rule of the code input
	 * on the group page). Null otherwise.
	 */
	public static String readClipboardCode(Context context) {
		String text = readClipboard(context);
		if (text != null && text.matches("^[A-Za-z0-9]{3,10}$"))
			return text;
		return null;
	}

	/**
	 * A shop share code: the text between a pair of '￥' in the clipboard. Null otherwise.
	 */
	public static String readClipboardShopCode(Context context) {
		String text = readClipboard(context);
		if (text == null)
			return null;
		Matcher m = Pattern.compile("￥([^￥\\s]+)￥").matcher(text);
		return m.find() ? m.group(1) : null;
	}

	public static void copyToClipboard(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null)
			cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/* ---------- bitmaps ---------- */

	/**
	 * format 0 writes PNG; any other value is the JPEG quality.
	 */
	public static byte[] compressBitmap(Bitmap bitmap, int format, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (format == 0)
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		else
			bitmap.compress(Bitmap.CompressFormat.JPEG, format, out);
		if (recycle)
			bitmap.recycle();
		return out.toByteArray();
	}

	/**
	 * Decodes a drawable without density scaling.
	 */
	public static Bitmap decodeRawBitmap(Context context, int resId) {
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(resId);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}

	/* ---------- files ---------- */

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Sets cacheDir, imageDir and tempDir under the app's external files folder when storage is
	 * mounted, else under its internal files folder, and creates them.
	 */
	public static void initDirs(Context context) {
		File root = null;
		if (isExternalStorageMounted())
			root = context.getExternalFilesDir(null);
		if (root == null)
			root = context.getFilesDir();
		String base = root.getAbsolutePath() + File.separator;
		cacheDir = base + "cache" + File.separator;
		imageDir = base + "image" + File.separator;
		tempDir = base + "temp" + File.separator;
		FileUtils.createDirectory(cacheDir);
		FileUtils.createDirectory(imageDir);
		FileUtils.createDirectory(tempDir);
	}

	/**
	 * For users of the directories that may run before AppCore (the image loader): sets them up
	 * only when not done yet.
	 */
	public static void initDirsFallback(Context context) {
		if (imageDir == null || cacheDir == null || tempDir == null)
			initDirs(context);
	}

	/**
	 * File path of a picked content or document uri, or null when it has none.
	 */
	public static String getDocumentPath(Context context, Uri uri) {
		if (uri == null)
			return null;
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
			return uri.getPath();
		Uri query = uri;
		String selection = null;
		String[] args = null;
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				if (split.length > 1 && "primary".equalsIgnoreCase(split[0]))
					return Environment.getExternalStorageDirectory() + File.separator + split[1];
				return null;
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
				if ("image".equals(split[0]))
					query = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				else if ("video".equals(split[0]))
					query = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				else if ("audio".equals(split[0]))
					query = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				else
					return null;
				selection = "_id=?";
				args = new String[] { split[1] };
			} else {
				return null;
			}
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(query, new String[] { "_data" }, selection, args, null);
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/* ---------- launcher shortcut ---------- */

	/**
	 * True when the launcher's favourites hold an entry titled with this app's name. Launchers
	 * that do not share their table answer false.
	 */
	public static boolean hasLauncherShortcut(Context context) {
		String authority = getSdkVersion() < 8 ? "com.android.launcher.settings" : "com.android.launcher2.settings";
		Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
		String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { "title" }, "title=?",
					new String[] { title }, null);
			return cursor != null && cursor.getCount() > 0;
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Asks the launcher to add this app's shortcut (no duplicate).
	 */
	public static void refreshShortcut(Context context) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch == null)
			return;
		ApplicationInfo info = context.getApplicationInfo();
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, info.loadLabel(context.getPackageManager()).toString());
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		if (info.icon != 0)
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, info.icon));
		context.sendBroadcast(shortcut);
	}
}
