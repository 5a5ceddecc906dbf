package app.callback;

import baseclass.HomepageMenuBean;

/*
*
 * @Description 首页UI回调接口
 *
*/
public interface HomepageMenuListener {

    /**
     *@Description 适配器数据加载完成回调
     * @param isCache 是否缓存数据
     * @param datas 广告数据
     * @param index 正在显示的广告位标记
     */
    void onMenuLoaded(final boolean isCache,final HomepageMenuBean datas, final int index);

    /**
     * One flag turns the loading state on or off.
     */
    void onLoadingChanged(final boolean enable);

    /**
     *@Description 设置当前KViewPager正在显示数据
     * @param index 正在显示的广告位标记
     */
    void onPageSelected(int index);

    /**
     *@Description 重新开始
     */
    void onRetry();

    /**
     * Counterpart of onHide below; onRetry is a separate restart.
     */
    void onShow();
    /**
     *@Description 暂停
     */
    void onHide();
}
