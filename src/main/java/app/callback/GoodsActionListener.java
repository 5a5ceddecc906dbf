/*
 * Callbacks to a goods page host for refresh, item selection, a named action on an item, and load
 * completion.
 */
package app.callback;

import baseclass.GoodsInfo;

/**
 * @Description 页面刷新接口
 */

public interface GoodsActionListener {

	/**
	 *@Description 刷新当前分类数据
	 */
	void onRefresh();

	void onGoodsSelected(GoodsInfo data);

	void onGoodsAction(String action,GoodsInfo data);

	void onLoadFinished();
}
