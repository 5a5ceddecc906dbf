/*
 * Callbacks a goods view receives for loaded data, an empty result, and showing or hiding loading.
 */
package app.callback;

import baseclass.GoodsInfo;

/**
 * @Description 商品页面回调接口
 */
public interface GoodsViewListener{

    void onGoodsLoaded(GoodsInfo data);

    void onEmpty();

    void onShowLoading();

    void onHideLoading();
}
