package widget;

import android.content.res.TypedArray;
import android.view.View;

/**
 * 下拉放大控件的接口，由PullToZoomBase及其子类实现
 */
public interface PullHeader<T extends View> {

    /**
     * 返回可滚动的根视图
     */
    T getContentView();

    /**
     * 读取PullToZoomView中子类自己的属性
     */
    void initAttributes(TypedArray a);
}
