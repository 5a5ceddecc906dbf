/*
 * Turns the ad search reply into AliSearchAdInfo objects, one for each usable entry of its
 * "p4presults" array.
 */
package com.telnenor.mobile.search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdResponseParser {

	/**
	 * 广告数据解析
	 * 
	 * @return 广告list
	 */
    public static List<AliSearchAdInfo> parseAds(JSONObject result) {
        List<AliSearchAdInfo> goodsList = new ArrayList<AliSearchAdInfo>();
        try {
            JSONArray array = result.getJSONArray("p4presults");
            JSONObject json = null;
            for (int i = 0; i < array.length(); i++) {
                // Each entry has its own catch, so a missing or mistyped field drops only that
                // entry while the rest are still added.
                try {
                	AliSearchAdInfo data = new AliSearchAdInfo();
                    json = array.getJSONObject(i);
                    data.setTitle(json.getString("TITLE"));
                    data.setClickUrl(json.getString("EURL"));
                    data.setGoodsImgLink(json.getString("TBGOODSLINK"));
                    // The price is divided by 100, so a GOODSPRICE of 1999 becomes 19.99.
                    double goodsPrice = json.getDouble("GOODSPRICE") / 100.0D;
                    data.setGoodsPrice(goodsPrice);
                    data.setSell(json.getInt("SELL"));
                    data.setLocation(json.getString("LOCATION"));
                    // Only the value 1 means mall; any other number gives false.
                    boolean isMall = json.getInt("ISMALL") == 1 ? true : false;
                    data.setMall(isMall);
                    double postFee = json.getDouble("POSTFEE");
					// Only a positive fee is divided by 100; zero or a negative value is stored as
					// it is.
					if (postFee > 0) {
						postFee = postFee / 100.0D;
					}
					data.setPostFee(postFee);
                    String strPrice = json.getString("SALEPRICE");
                    double price = goodsPrice;
                    if (!TextUtils.isEmpty(strPrice)) {
                        // SALEPRICE is used as it is, not divided by 100; when it is empty the
                        // converted goods price is used.
                        price = Double.parseDouble(strPrice);
                    }
                    data.setSellPrice(price);
                    goodsList.add(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A null reply or a missing array ends up here, and the list built so far is returned.
            e.printStackTrace();
        }
        return goodsList;
    }
}
