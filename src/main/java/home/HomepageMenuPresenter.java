/*
 * Loads a homepage menu's goods pages for an ItemContract view. Page 1 is served from a stored
 * string when one exists and the id's update time is under ten minutes old; otherwise
 * ApiClient.getGoods is requested. Replies come back through HomepageItemCallback or
 * HomepageItemFallbackCallback, which store page 1 under the key strings checkCache builds. Those
 * callbacks check view for null, but checkCache calls it directly, so loads must not run after
 * destroy().
 */
package home;

import baseclass.HomepageMenuBean;
import baseclass.ItemInfo;

import common.CommonUtils;
import common.JsonUtils;
import common.MainMenuHelper;
import common.PrefsHelper;

import api.ApiClient;

import contract.ItemContract;

import manage.AppCore;

public class HomepageMenuPresenter implements ItemContract.Presenter {

    private HomepageMenuBean homepageMenu = null;
    ItemContract.View2 view;

    public HomepageMenuPresenter(ItemContract.View2 view, HomepageMenuBean homepageMenu) {
        this.homepageMenu = homepageMenu;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (view != null) {
            view = null;
        }
        if (homepageMenu != null) {
            homepageMenu = null;
        }
    }

    /**
     * When needToStat is false, it posts createStat for the menu and always fetches, without
     * looking at the cache. When it is true, it fetches only if checkCache found no usable page;
     * for example, page 2 always fetches.
     */
    public void loadPage(int page, boolean needToStat, int id, String key, String value) {
        if (!needToStat) {
            ApiClient.createStat(homepageMenu.getId(), new HomepageMenuCallback(this));
        }
        // The short-circuit means checkCache is never called when needToStat is false.
        if (!needToStat || !checkCache(id, key, value, page)) {
            ApiClient.getGoods(String.valueOf(id), String.valueOf(page), key, value, new HomepageItemCallback(this, page, key, id, value));
        }
    }

    private boolean checkCache(int id, String key, String value, int page) {
        boolean canUseCache = false;
        //只缓存第一页的数据
        if (page > 1) {
            return false;
        }
        CommonUtils.log('e', "checkCache -- childID =" + id + "key =" + key + "value =" + value + "page = " + page);
        if (AppCore.appContext != null) {
            String str = "";
            if (!CommonUtils.isEmpty(key)) {
                // The key is built the same way as HomepageItemCallback's: id 7, key "price" and
                // value "asc" give "7priceasc". An empty key gives "7cache".
                str = PrefsHelper.getString(AppCore.appContext, String.valueOf(id + key + value), null);
            } else {
                str = PrefsHelper.getString(AppCore.appContext, String.valueOf(id + "cache"), null);
            }
            // This is the stamp that MenuPresenter.recordMenuVisit and
            // ShopListPresenter.recordShopVisit write for the same id string.
            long time = MainMenuHelper.getUpdateTime(AppCore.appContext, String.valueOf(id));
            // 1000 * 60 * 10 ms is 600000 ms, or ten minutes. A stamp 4 minutes old (240000 ms)
            // passes, and one 11 minutes old fails.
            if (!CommonUtils.isEmpty(str) && (System.currentTimeMillis() - time < 1000 * 60 * 10)) {
                //使用缓存
                ItemInfo itemInfo = JsonUtils.parseObject(str, ItemInfo.class);
                // Loading is hidden as soon as a fresh string exists, even if parsing fails. In
                // that case canUseCache stays false and the caller fetches anyway.
                view.hideLoading();
                if (itemInfo != null) {
                    view.showItems(itemInfo);
                    canUseCache = true;
                }
            }
        }
        return canUseCache;
    }

    /**
     * A keyless variant with no stat call. It looks up id + "cache" and requests the page with
     * HomepageItemFallbackCallback only on a miss.
     */
    public void loadPage(int page, int id) {
        if (!checkCache(id, null, null, page)) {
            ApiClient.getGoods(String.valueOf(id), String.valueOf(page), null, null, new HomepageItemFallbackCallback(this, page, id));
        }
    }
}
