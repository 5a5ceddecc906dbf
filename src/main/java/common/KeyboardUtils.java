/*
 * Opens the soft keyboard for a view, either at once or after a delay by posting a
 * ShowKeyboardTask to the view's message queue.
 */
package common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    /**
     * Shows the keyboard for the specified view.
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT makes this an implicit request rather than a forced one.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboardDelayed(final View view, long millis) {
        // A null view is ignored and nothing is posted.
        if (view != null) {
            view.postDelayed(new ShowKeyboardTask(view), millis);
        }
    }
}
