/*
 * Opens the goods item behind a tapped row, routed by goods_type. Type 1 goes to Taobao, types 2
 * and 3 open the item's url through AdNavigator.openGroupWebUrl, and any other type does nothing.
 * The item is read from the adapter's list at the position captured when the row was bound.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import baseclass.GoodsDetail;

import com.alibaba.baichuan.android.trade.model.OpenType;

import common.AdNavigator;
import common.BaiChuanTradeHelper;
import common.MiscUtils;
import common.PrefsHelper;

import entryView.GoodsDetailActivity;

class GoodsClickListener implements View.OnClickListener {
	final GoodsAdapter adapter;
	final int position;

	GoodsClickListener(GoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		GoodsDetail detail = new GoodsDetail();
		detail.webUrl = adapter.goods.get(position).getUrl();
		switch (adapter.goods.get(position).getGoods_type()) {
			case 1://淘宝购买
				// The Taobao client path is taken only when that app is installed and the
				// "iscalltaobaoclient" preference is true, which defaults to false when unset.
				// showDetail casts the adapter's context, so it must be an Activity.
				if (MiscUtils.isAppInstalled(adapter.context, "com.taobao.taobao")
						&& PrefsHelper.getBoolean(adapter.context, "iscalltaobaoclient", false)) {
					//百川SDK调用淘宝客户端页面
					if (adapter.goods.get(position).getCouponUrl() != null && adapter.goods.get(position).getCouponUrlType().equals("1")) {
						BaiChuanTradeHelper.showUrlWithType(adapter.context, adapter.goods.get(position).getCouponUrl(), OpenType.Native);
					} else {
						BaiChuanTradeHelper.showDetail(adapter.goods.get(position).getSource_id(), (Activity) adapter.context);
					}

				} else {
					if (adapter.goods.get(position).getCouponUrl() != null && adapter.goods.get(position).getCouponUrlType().equals("1")) {
						AdNavigator.openReceiveCoupon(adapter.context, adapter.goods.get(position).getCouponUrl());
					} else {
						// This is the in-app detail screen fallback. The coupon_url and
						// coupon_price extras are added only when a coupon URL exists, while
						// coupon_num is always 120.
						Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
						intent.putExtra("source_id", adapter.goods.get(position).getSource_id());
						if (adapter.goods.get(position).getCouponUrl() != null) {
							intent.putExtra("conpon_url", adapter.goods.get(position).getCouponUrl());
						}
						intent.putExtra("coupon_num", 120);
						intent.putExtra("goods_price", adapter.goods.get(position).getPrice());
						if (adapter.goods.get(position).getCouponUrl() != null) {
							intent.putExtra("coupon_price", adapter.goods.get(position).getCoupon_price());
						}
						adapter.context.startActivity(intent);
					}
				}
				break;
			case 2://团购
				AdNavigator.openGroupWebUrl(adapter.context, adapter.goods.get(position).getUrl(), "");
				break;
			case 3://拼团
				AdNavigator.openGroupWebUrl(adapter.context, adapter.goods.get(position).getUrl(), "");
				break;
		}
	}
}
