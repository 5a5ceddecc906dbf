/*
 * XgIconView subclass that adds only the two XML constructors, each passing its arguments to the
 * superclass.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

public class MainMenuIcon extends XgIconView {
    public MainMenuIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMenuIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
