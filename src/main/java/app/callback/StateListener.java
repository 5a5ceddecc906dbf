package app.callback;

/**
 * onToggle carries the new visibility; onIndexChanged carries the displayed index.
 */
public interface StateListener {

    /**
     * @param visible 是否显示
     */
    void onToggle(boolean visible);

    /**
     *@Description 设置当前KViewPager正在显示数据
     * @param index 正在显示的广告位标记
     */
    void onIndexChanged(int index);
}
