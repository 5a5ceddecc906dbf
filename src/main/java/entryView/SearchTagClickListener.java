/*
 * Loads the clicked history tag into the search box, puts the cursor at its end and searches; a
 * null history list or an empty entry does nothing.
 */
package entryView;

import android.text.TextUtils;

import widget.WrapLayout;

class SearchTagClickListener implements WrapLayout.OnTagClickListener {
    SearchActivity activity;

    SearchTagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(int i1) {
        if (activity.historyList == null)
            return;
        String s = (String) activity.historyList.get(i1);
        if (TextUtils.isEmpty(s))
            return;
        activity.editInput.setText(s);
        activity.editInput.setSelection(s.length());
        activity.doSearch();
    }
}
