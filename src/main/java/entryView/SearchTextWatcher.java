/*
 * Watches the search box and reacts only in onTextChanged, once closeButton exists: the clear
 * button shows while there is text, and emptying the box switches back to the history view.
 */
package entryView;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    SearchActivity activity;
    public void beforeTextChanged(CharSequence charsequence, int i, int j,
                                  int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (activity.closeButton != null) {
            boolean flag = TextUtils.isEmpty(charsequence);
            // 4 and 0 are View.INVISIBLE and View.VISIBLE, so the button hides exactly when the
            // text is empty.
            activity.closeButton.setVisibility(flag ? 4 : 0);
            // Emptied input returns to the history panel, filled again from the saved searches,
            // and hides the switch, guide and status views.
            if (flag) {
                activity.mIvSwitchView.setVisibility(View.GONE);
                activity.notGoodsGuideRoot.setVisibility(View.GONE);
                activity.mSearchHistoryRoot.setVisibility(View.VISIBLE);
                activity.searchPresenter.showHistory();
                activity.statusView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void afterTextChanged(Editable editable) {
    }

    SearchTextWatcher(SearchActivity activity) {
        this.activity =activity;
    }
}
