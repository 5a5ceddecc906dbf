package app.callback;

import baseclass.ShopInfo;

import java.util.List;

/**
 * @Description 店铺列表页面刷新接口
 */

public interface ShopListListener {

    /**
     *@Description 刷新当前分类数据
     */
    void onRefresh();

    /**
     *@Description 刷新指定分类的小类列表
     * @param key 分类ID
     */
    void onShopsLoadedFor(final String key, final List<ShopInfo> list);

    /**
     *@Description List数据加载完成事件
     */
    void onShopsLoaded(final List<ShopInfo> datas);

    /**
     * Marks the end of loading and carries no list, unlike the two callbacks above.
     */
    void onLoadFinished();
}
