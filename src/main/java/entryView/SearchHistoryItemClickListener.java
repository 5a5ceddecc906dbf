package entryView;

import android.view.View;

import java.util.List;

/**
 * Position and list are fixed at creation, so each click passes those same values to searchHotWord.
 */
class SearchHistoryItemClickListener implements View.OnClickListener{
    private SearchActivity activity;
    private int position;
    private List items;

    public void onClick(View v) {
        activity.searchHotWord(position, items);
    }

    SearchHistoryItemClickListener(SearchActivity activity, int position, List items) {
        this.activity = activity;
        this.position = position;
        this.items = items;
    }
}
