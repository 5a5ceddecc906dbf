/*
 * Glide target that takes a loaded ad image and shows it in the activity's shared mAlertDialog,
 * then calls CommonUtils.setFlagTrue for the ad's mid so that AdInfoResultListener skips that ad
 * on later responses.
 */
package entryView.base;

import android.graphics.drawable.Drawable;

import baseclass.AdInfo;

import com.xg.nine.R;

import common.CommonUtils;

import widget.AdAlertDialog;

class AdImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {

    private final AdInfoResultListener owner;
    private final AdInfo info;

    AdImageTarget(AdInfoResultListener owner, AdInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        // The dialog is built only on the first load and is then kept on the activity for reuse.
        if (owner.activity.mAlertDialog == null) {
            owner.activity.mAlertDialog = new AdAlertDialog(owner.activity, R.style.dialog_bg_dim_enabled, resource, info);
        }
        // If the dialog is already showing, the new ad is dropped and its flag is not set.
        if (!owner.activity.mAlertDialog.isShowing()) {
            owner.activity.mAlertDialog.setAdInfo(info);
            owner.activity.mAlertDialog.show();
            CommonUtils.setFlagTrue(owner.activity, info.getMid());
        }
    }
}
