/*
 * Runs goods searches and manages search history. Each search is saved to the SearchHistory store
 * and then sent to ApiClient.searchGoods with a SearchHistoryCallback. showHistory, clearHistory
 * and hasHistory read or reset the same store.
 */
package home;

import java.util.ArrayList;

import contract.ListContract;

import api.ApiClient;

import app.config.SearchHistory;

public class SearchHistoryPresenter implements ListContract.Presenter {

    ListContract.View2 view;
    private SearchHistory historyStore;

    public SearchHistoryPresenter(ListContract.View2 view, SearchHistory store) {
        this.view = view;
        this.historyStore = store;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (view != null) {
            view = null;
        }
    }

    public void search(String filter, int itemSort, String id, String searchBy) {
        // The term is saved before the request, so it stays in history even if the search fails.
        historyStore.saveSearch(filter);
        // The id argument becomes the callback's keyword and is echoed back to onSearchSuccess.
        ApiClient.searchGoods(filter, itemSort, id, searchBy, new SearchHistoryCallback(this, id));
    }

    public void showHistory(){
        ArrayList<String> strings = historyStore.getRecentSearches();
        view.showSearchHistory(strings);
    }

    public void clearHistory(){
        historyStore.clearHistory();
        view.clearSearchHistory();
    }

    /**
     * True only for a non-null list with at least one entry.
     */
    public boolean hasHistory(){
        ArrayList<String> strings = historyStore.getRecentSearches();
        return strings != null && strings.size() >= 1;
    }
}
