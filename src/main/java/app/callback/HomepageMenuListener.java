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
     * The list scrolled to its end; the host moves on to the next channel.
     */
    void onScrollToEnd();

    /**
     * Counterpart of onHide below; onScrollToEnd is a separate call.
     */
    void onShow();
    /**
     *@Description 暂停
     */
    void onHide();
}
