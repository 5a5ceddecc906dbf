/*
 * Builds and sends a WeChat webpage share on a background thread for WXEntryActivity, reading the
 * title, description, link, image URL and scene from that activity's static fields. The image is
 * downloaded and shrunk into a square thumbnail small enough for the message, and the request goes
 * out through the activity's shared API object. The task sets the activity's shareSent flag once
 * the request is sent and finishes the activity on every path, so each run is one share attempt.
 */
package com.xg.nine.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import common.CommonUtils;
import common.QQShareManager;

import java.io.InputStream;
import java.net.URL;

class ShareImageTask extends AsyncTask<Void, Void, String> {
    final WXEntryActivity activity;

    ShareImageTask(WXEntryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... args) {
        return doShare(args);


    }
    protected String doShare(Void... args) {
        // With no API object nothing can be sent, so the activity closes at once and the progress
        // indicator is never shown.
        if (WXEntryActivity.wxApi == null) {
            CommonUtils.log('i', "XG--->wx,mIwxapi is null");
            activity.finish();
            return null;
        }

        QQShareManager.getInstance().showProgress();
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = WXEntryActivity.shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            //初始化将要分享的图片
            URL url = new URL(WXEntryActivity.imageUrl);
            InputStream stream = url.openStream();
            Bitmap orgBitmap;
            try {
                orgBitmap = BitmapFactory.decodeStream(stream);
            } finally {
                stream.close();
            }
            boolean property = false;
            byte[] finalData = null;
            Bitmap smallBitmap = null;
            // The side starts at 150 and drops by one pixel per pass, compressing again each time
            // until the bytes fit in 32768; e.g. if 150 gives 40000 bytes, 149 is tried next. The
            // image is scaled to width by width, so non-square images are stretched.
            for (int width = 150; property == false; width--) {
                smallBitmap = Bitmap.createScaledBitmap(orgBitmap, width, width, true);
                finalData = CommonUtils.compressBitmap(smallBitmap, 0, true);
                System.out.println("XG--->wx share,finalData length=" + finalData.length);
                if (finalData.length <= 32768) {
                    property = true;
                    msg.thumbData = finalData;
                    break;
                }
            }
            // Both bitmaps can be freed here because thumbData already holds the compressed bytes,
            // not the bitmap.
            orgBitmap.recycle();
            smallBitmap.recycle();
            msg.title = WXEntryActivity.shareTitle;
            msg.description = WXEntryActivity.shareDesc;

            //构造reqest
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Transaction id is "img" followed by the current epoch milliseconds.
            req.transaction = activity.withTimestamp("img");
            req.message = msg;
            // The timeline scene is used only when the share was started through startCircleShare;
            // otherwise it goes to a chat session.
            req.scene = WXEntryActivity.shareToCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            WXEntryActivity.wxApi.sendReq(req);

            // Set only after sendReq returns without an exception; it says nothing about whether
            // the user completed the share.
            activity.shareSent = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            activity.finish();
        }
        return null;
    }
}
