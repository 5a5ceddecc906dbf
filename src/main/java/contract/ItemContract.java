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

        void showItem(ItemInfo item);

        void showMessage(String errMsg);

        void showActivity(ActivityInfo info);

        void clearItems();
    }

    interface Presenter extends BasePresenter{

    }
}
