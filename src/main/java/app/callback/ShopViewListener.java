/*
 * Callbacks a shop view receives for a loaded shop list, an empty result, and showing or hiding
 * loading.
 */
package app.callback;

import baseclass.ShopInfo;

import java.util.List;

/**
 * @Description 店铺页面回调接口
 */
public interface ShopViewListener{

    void onShopsLoaded(final List<ShopInfo> datas);

    void onEmpty();

    void onShowLoading();

    void onHideLoading();
}
