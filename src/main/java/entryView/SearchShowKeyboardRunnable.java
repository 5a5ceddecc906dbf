/*
 * Shows the soft keyboard for editInput through the input method service; it does nothing when
 * editInput is null or the service lookup returns null.
 */
package entryView;

import android.view.inputmethod.InputMethodManager;

class SearchShowKeyboardRunnable implements Runnable {
    SearchActivity activity;
    public void run() {
        if(activity.editInput == null)
            return;
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.editInput.getContext().getSystemService("input_method");
        if(inputmethodmanager != null && activity.editInput != null)
            inputmethodmanager.showSoftInput(activity.editInput, 0);
    }

    SearchShowKeyboardRunnable(SearchActivity activity) {
        this.activity = activity;
    }
}
