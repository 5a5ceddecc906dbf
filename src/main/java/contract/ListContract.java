package contract;

import baseclass.BasePresenter;
import baseclass.BaseView;
import baseclass.ItemInfo;

import java.util.ArrayList;

/**
 * List screen callbacks; onSearchSuccess carries the results together with the search id as text.
 */
public interface ListContract {

    interface View2 extends BaseView<Presenter> {

        void clearSearchHistory();

        void onSearchSuccess(ItemInfo itemInfo, String lastUpdateTime);

        void onSearchFail(String text);

        void showSearchHistory(ArrayList<String> list);
    }

    interface Presenter extends BasePresenter{

    }
}
