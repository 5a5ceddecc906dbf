/*
 * Opens one coupon's URL when its view is tapped, passing the activity as context to
 * BaiChuanTradeHelper.showUrlAuto. It is a plain OnClickListener, so unlike the ButterKnife
 * listeners here it is not debounced.
 */
package entryView.list;

import android.view.View;

import baseclass.ShopListInfo;

import common.BaiChuanTradeHelper;

class ShopCouponClickListener implements View.OnClickListener {
    final ShopListActivity activity;
    final ShopListInfo.CouponEntity coupon;

    ShopCouponClickListener(ShopListActivity activity, ShopListInfo.CouponEntity coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        BaiChuanTradeHelper.showUrlAuto(activity, coupon.getUrl());
    }
}
