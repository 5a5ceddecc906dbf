/*
 * Shows the QQ share dialog for content built by popupShareView. It is posted to the main thread,
 * and the request's context must be an Activity because of the cast in run().
 */
package modules;

import android.app.Activity;

import baseclass.H5ShareContent;
import baseclass.ShareContentEntity;

import common.QQShareManager;

class ShareRunnable implements Runnable {

    ShareContentEntity entity;
    H5ShareContent content;
    final H5ToMobileRequest request;

    ShareRunnable(H5ToMobileRequest from, ShareContentEntity shareContent, H5ShareContent shareCon) {
        this.request = from;
        this.entity = shareContent;
        this.content = shareCon;
    }
    
    @Override
    public void run() {
        QQShareManager.getInstance().showShareDialog((Activity) this.request.mContext, false, entity, content);
    }
}
