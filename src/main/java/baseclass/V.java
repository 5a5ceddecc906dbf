package baseclass;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 查找View的工具类
 *
 */
public class V {
    /**
     * The cast is unchecked, so a wrong T compiles but throws ClassCastException where the result
     * is assigned. Returns null when the id is not found.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T f(Activity activity, int viewId) {
        return (T) activity.findViewById(viewId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T f(View view, int viewId) {
        return (T) view.findViewById(viewId);
    }

    /**
     * The layout overloads are chosen for RelativeLayout and LinearLayout arguments, and their
     * result may be any View type.
     */
    public static <T extends View> T f(RelativeLayout layout, int viewId) {
        return (T) layout.findViewById(viewId);
    }

    public static <T extends View> T f(LinearLayout layout, int viewId) {
        return (T) layout.findViewById(viewId);
    }
}
