/*
 * Pairs a homepage view, which shows a list of menu items or an error message, with its presenter
 * through BaseView and BasePresenter.
 */
package contract;

import baseclass.BasePresenter;
import baseclass.BaseView;
import baseclass.HomepageMenuBean;

import java.util.List;

public interface HomepageContract {

    interface View2 extends BaseView<Presenter> {

        void showMenus(List<HomepageMenuBean> res);

        void showError(String errMsg);

    }

    interface Presenter extends BasePresenter{

    }
}
