/*
 * Persists share settings to a SharedPreferences file named vendor_share_data through one static
 * ShareConfig. loadSettings creates that object on first use, fills each field it reads from the
 * file or a default, and returns it, while saveSettings writes the current object back. Callers
 * therefore share and mutate the same instance, so a change made through a loaded reference is
 * what the next save writes.
 */
package share;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareSettingsStore
{

    /**
     * Null until loadSettings runs with a non-null context or other code assigns it.
     */
    public static ShareConfig settings = null;

    public ShareSettingsStore()
    {
    }

    public static void saveSettings(Context context)
    {
        // A null context or null settings makes the save a silent no-op; for example, saving
        // before any load writes nothing.
        if(context != null && settings != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences("vendor_share_data", 32768).edit();
            // The saved keys are a subset of those loaded: shareEnabled and shareMode are read by
            // loadSettings but not written here, so they come only from whatever the file already
            // holds under those keys.
            editor.putInt(ShareConfig.KEY_VERSION_CODE, settings.versionCode);
            editor.putBoolean(ShareConfig.KEY_SHOW_SHARE_BAR, settings.showShareBar);
            editor.putBoolean(ShareConfig.KEY_AUTO_SHARE, settings.autoShare);
            editor.putString(ShareConfig.KEY_QQ_TITLE, settings.qqTitle);
            editor.putString(ShareConfig.KEY_QQ_EDITOR, settings.qqEditor);
            editor.putString(ShareConfig.KEY_QQ_CONTENT, settings.qqContent);
            editor.putString(ShareConfig.KEY_WEIXIN_CONTENT, settings.weixinContent);
            editor.putString(ShareConfig.KEY_WEIXIN_TITLE, settings.weixinTitle);
            editor.putString(ShareConfig.KEY_WEIXIN_EDITOR, settings.weixinEditor);
            editor.putString(ShareConfig.KEY_APP_SHARE_TITLE, settings.appShareTitle);
            editor.putString(ShareConfig.KEY_APP_SHARE_MESSAGE, settings.appShareMessage);
            editor.putString(ShareConfig.KEY_APP_SHARE_SUBTITLE, settings.appShareSubtitle);
            editor.putString(ShareConfig.KEY_APP_SHARE_CONTENT, settings.appShareContent);
            editor.putString(ShareConfig.KEY_APP_SHARE_TEXT, settings.appShareText);
            editor.putString(ShareConfig.KEY_APP_SHARE_DETAIL, settings.appShareDetail);
            editor.putString(ShareConfig.KEY_APP_SHARE_BRIEF, settings.appShareBrief);
            editor.putString(ShareConfig.KEY_APP_SHARE_SLOGAN, settings.appShareSlogan);
            editor.putString(ShareConfig.KEY_APP_ICON_URL, settings.appIconUrl);
            editor.putInt(ShareConfig.KEY_MAX_SHARE_COUNT, settings.maxShareCount);
            editor.putInt(ShareConfig.KEY_SHARE_STYLE, settings.shareStyle);
            // commit writes synchronously on the calling thread, and its boolean result is not
            // checked.
            editor.commit();
        }
    }

    /**
     * Returns null for a null context without touching settings; otherwise it returns the shared
     * instance itself.
     */
    public static ShareConfig loadSettings(Context context)
    {
        ShareConfig config;
        if(context == null)
        {
            config = null;
        } else
        {
            // The instance is reused across calls, so every load overwrites the fields of the
            // object that earlier callers still hold.
            if(settings == null)
                settings = new ShareConfig();
            SharedPreferences sharedpreferences = context.getSharedPreferences("vendor_share_data", 32768);
            // Missing keys fall back to defaults: versionCode 0, showShareBar true, autoShare
            // false, shareEnabled false, maxShareCount 20, shareMode 0 and shareStyle 1.
            settings.versionCode = sharedpreferences.getInt(ShareConfig.KEY_VERSION_CODE, 0);
            settings.showShareBar = sharedpreferences.getBoolean(ShareConfig.KEY_SHOW_SHARE_BAR, true);
            settings.autoShare = sharedpreferences.getBoolean(ShareConfig.KEY_AUTO_SHARE, false);
            // The title and editor defaults are literal tokens such as <title> and <editor>, and
            // the content defaults embed <price>; this class stores them as they are and
            // substitutes nothing.
            settings.qqTitle = sharedpreferences.getString(ShareConfig.KEY_QQ_TITLE, "<title>");
            settings.qqEditor = sharedpreferences.getString(ShareConfig.KEY_QQ_EDITOR, "<editor>");
            settings.qqContent = sharedpreferences.getString(ShareConfig.KEY_QQ_CONTENT, "\u8FD9\u4E2A\u624D\u5356<price>\u5143\uFF0C\u8FD8\u5305\u90AE\uFF01\u597D\u4FBF\u5B9C\uFF01\u63A8\u8350\u4EB2\u4EEC\u6765\u770B\u770B~~");
            settings.weixinContent = sharedpreferences.getString(ShareConfig.KEY_WEIXIN_CONTENT, "<title>\uFF0C\u597D\u4FBF\u5B9C\u554A\uFF0C\u624D\u5356<price>\uFF0C\u8FD8\u5305\u90AE\uFF01\u8D76\u7D27\u62A2\u554A");
            settings.weixinTitle = sharedpreferences.getString(ShareConfig.KEY_WEIXIN_TITLE, "<title>");
            settings.weixinEditor = sharedpreferences.getString(ShareConfig.KEY_WEIXIN_EDITOR, "<editor>");
            settings.shareEnabled = sharedpreferences.getBoolean(ShareConfig.KEY_SHARE_ENABLED, false);
            settings.maxShareCount = sharedpreferences.getInt(ShareConfig.KEY_MAX_SHARE_COUNT, 20);
            settings.shareMode = sharedpreferences.getInt(ShareConfig.KEY_SHARE_MODE, 0);
            settings.shareStyle = sharedpreferences.getInt(ShareConfig.KEY_SHARE_STYLE, 1);
            // The app share texts and icon address default to fixed string literals, and a value
            // stored under the key replaces the default.
            settings.appShareTitle = sharedpreferences.getString(ShareConfig.KEY_APP_SHARE_TITLE, "\u5206\u4EAB\u5E94\u7528\u7ED9\u597D\u53CB");
            settings.appShareMessage = sharedpreferences.getString(ShareConfig.KEY_APP_SHARE_MESSAGE, "\u5982\u679C\u89C9\u5F97\u6211\u4EEC\u7684\u5E94\u7528\u8FD8\u4E0D\u8D56\u8BF7\u5206\u4EAB\u7ED9\u597D\u53CB\u4EEC\u5427\uFF01\u9009\u62E9\u5982\u4E0B\u65B9\u5F0F\u5373\u53EF\u5206\u4EAB\u54E6");
            settings.appShareSubtitle = sharedpreferences.getString(ShareConfig.KEY_APP_SHARE_SUBTITLE, "\u5F88\u9760\u8C31\u7684\u5E94\u7528");
            settings.appShareContent = sharedpreferences.getString(ShareConfig.KEY_APP_SHARE_CONTENT, "\u8FD9\u4E2A\u5E94\u7528\u5F88\u9760\u8C31\uFF0C\u63A8\u8350\u7684\u5B9D\u8D1D\u76F8\u5F53\u7ED9\u529B\u554A! \u5410\u8840\u63A8\u8350~~");
            settings.appShareText = sharedpreferences.getString(ShareConfig.KEY_APP_SHARE_TEXT, "9\u57379\uFF0C\u8FD8\u5305\u90AE\uFF01\u63A8\u8350\u7684\u5B9D\u8D1D\u8D85\u7EA7\u8D5E~~\u63A8\u8350\u4EB2\u4EEC\u4E5F\u6765\u770B\u770B\uFF01");
            settings.appShareDetail = sharedpreferences.getString(ShareConfig.KEY_APP_SHARE_DETAIL, "\u8FD9\u4E2A\u5E94\u7528\u5F88\u9760\u8C31\uFF0C\u63A8\u8350\u7684\u5B9D\u8D1D\u76F8\u5F53\u7ED9\u529B\u554A! 9\u57379\uFF0C\u8FD8\u5305\u90AE\uFF01\u5410\u8840\u63A8\u8350~~");
            settings.appShareBrief = sharedpreferences.getString(ShareConfig.KEY_APP_SHARE_BRIEF, "\u8FD9\u4E2A\u5E94\u7528\u5F88\u9760\u8C31\uFF0C\u63A8\u8350\u7684\u5B9D\u8D1D\u76F8\u5F53\u7ED9\u529B\u554A! \u5410\u8840\u63A8\u8350~~");
            settings.appShareSlogan = sharedpreferences.getString(ShareConfig.KEY_APP_SHARE_SLOGAN, "9\u57379\uFF0C\u8FD8\u5305\u90AE\uFF01\u6BCF\u5929\u7CBE\u9009\u6700\u8D85\u503C\u7684\u5305\u90AE\u5B9D\u8D1D\uFF01");
            settings.appIconUrl = sharedpreferences.getString(ShareConfig.KEY_APP_ICON_URL, "http://img2.sharehost.example/ic_launcher.png");
            config = settings;
        }
        return config;
    }
}
