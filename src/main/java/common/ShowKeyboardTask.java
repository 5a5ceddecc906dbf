/*
 * A Runnable that opens the soft keyboard for the view it holds; showKeyboardDelayed posts it to
 * run later.
 */
package common;

import android.view.View;

final class ShowKeyboardTask implements Runnable {
    final View view;

    ShowKeyboardTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboard(view);
    }
}
