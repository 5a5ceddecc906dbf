package contract;

import baseclass.ActivityInfo;
import baseclass.BasePresenter;
import baseclass.BaseView;
import baseclass.ItemInfo;

/**
 * Callbacks an item screen offers its presenter: items, a message, activity info, and hiding the loading view.
 */
public interface ItemContract {

    interface View2 extends BaseView<Presenter> {

        void showItems(ItemInfo item);

        void showError(String errMsg);

        void showActivity(ActivityInfo info);

        void hideLoading();
    }

    interface Presenter extends BasePresenter{

    }
}
