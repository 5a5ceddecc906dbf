/*
 * Responds to the home pager changing page. For a CommonFragment page, it reports the menu click
 * to statistics and copies the page's scroll offset and total into the progress bar and switch
 * button. It then shows the back-to-top button only past offset 6 and restores the switch view.
 */
package fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import baseclass.HomepageMenuBean;

import common.StatisticsUtil;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment homeFragment;

    HomePageChangeListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageSelected(int position) {
        int visible = 0;
        // Nothing happens until the fragment list, the progress bar and the top button all exist.
        if (this.homeFragment.fragments != null && this.homeFragment.mProgressTextBar != null && this.homeFragment.mIvTop != null) {
            Fragment fragment = (Fragment) this.homeFragment.fragments.get(position);
            if (fragment instanceof CommonFragment) {
                CommonFragment commonFragment = (CommonFragment) fragment;
                HomepageMenuBean homepageBean = commonFragment.getMenuBean();
                if (homepageBean != null) {
                    // Fragment type "0" is reported as 1 and any other type as 2; the sort index
                    // is sent only when the menu has children, otherwise 0.
                    StatisticsUtil.uploadNavMenuClick(this.homeFragment.fragmentType.equals("0") ? 1 : 2, homepageBean.getId(), homepageBean.getChild() == null ? 0 : commonFragment.getSortIndex());
                }
                visible = commonFragment.getScrollOffset();
                this.homeFragment.setTotal(commonFragment.getTotalCount());
                this.homeFragment.mProgressTextBar.setProgress(visible);
                this.homeFragment.mIvSwitchView.setVisibility(commonFragment.getTotalCount() > 0 ? 0 : 4);
            }
            // 0 is VISIBLE and 4 is INVISIBLE. Pages that are not a CommonFragment keep offset 0,
            // so the button is hidden.
            this.homeFragment.mIvTop.setVisibility(visible > 6 ? 0 : 4);
            this.homeFragment.restoreSwitchView();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
