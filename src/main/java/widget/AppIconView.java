/*
 * An XgIconView whose defaultIcon is R.drawable.ic_launcher; both constructors assign it after the
 * superclass constructor has returned.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xg.nine.R;

/**
 * 应用广告的图标
 */
public class AppIconView extends XgIconView {

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultIcon = R.drawable.ic_launcher;
    }

    public AppIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultIcon = R.drawable.ic_launcher;
    }

}
