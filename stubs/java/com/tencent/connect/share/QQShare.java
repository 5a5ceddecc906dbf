/* Stand-in for the Tencent QQ open SDK (not served by any Maven registry): only the members this app calls. */
package com.tencent.connect.share;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

/** Share parameter keys and share types (the Bundle keys of Tencent.shareToQQ/shareToQzone). */
public class QQShare {
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    /** Text, picture and link. */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    /** An app. */
    public static final int SHARE_TO_QQ_TYPE_APP = 6;

    private final QQToken token;

    public QQShare(Context context, QQToken token) {
        this.token = token;
    }
}
