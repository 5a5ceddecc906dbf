/* Stand-in for the Tencent QQ open SDK (not served by any Maven registry): only the members this app calls. */
package com.tencent.connect.auth;

/** An app id with the access token and openId of a QQ sign-in. */
public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTimeInSecond = -1;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** expiresIn is in seconds from now, as text; an unreadable one leaves the expiry unknown. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        try {
            expireTimeInSecond = System.currentTimeMillis() / 1000 + Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            expireTimeInSecond = -1;
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && expireTimeInSecond > System.currentTimeMillis() / 1000;
    }
}
