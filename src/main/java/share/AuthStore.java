package share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * QQ授权信息:access token, expiry and open id kept in the "qq_auth" preferences file.
 */
public class AuthStore {

    public static class AuthInfo {
        public String accessToken;
        public String expiresIn;
        public String openId;
    }

    /**
     * Fills info from the stored values; what was never stored reads as null. A null context or
     * info does nothing.
     */
    public static void loadAuth(Context context, AuthInfo info) {
        if (context == null || info == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("qq_auth", Context.MODE_PRIVATE);
        info.accessToken = prefs.getString("access_token", null);
        info.expiresIn = prefs.getString("expires_in", null);
        info.openId = prefs.getString("openid", null);
    }
}
