package contract;

import baseclass.ActivityInfo;
import baseclass.BasePresenter;
import baseclass.BaseView;
import baseclass.ItemInfo;

/**
 * Callbacks an item screen offers its presenter: one item, a message, activity info, and clearing.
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
