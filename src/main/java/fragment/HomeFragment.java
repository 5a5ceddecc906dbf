/*
 * Builds the home or category tab pager from a menu list and keeps its badges and toolbar controls
 * in step. initData calls requestMenus only when the "type" argument is "0", and the presenter
 * answers through showMenus or showError. showMenus turns each menu item into a CommonFragment
 * page with a tab title, then initDots marks tabs whose value in NineApplication.getExtraParams()
 * differs from the value saved in PrefsHelper. The inherited fragments list and the ViewPager's
 * current item are the shared state read by the switch-view, back-to-top, progress and tab-jump
 * methods. The grid/list choice persists under the "switch_view_state" preference.
 */
package fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;

import baseclass.ConfigInfo;
import baseclass.HomepageMenuBean;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;
import common.PrefsHelper;
import common.StatisticsUtil;

import entryView.FightGroupsActivity;
import entryView.MainConstants;

import fragment.base.BaseFragment;

import home.HomepageMenuListPresenter;
import contract.HomepageContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import manage.NineApplication;

import widget.CircleImageView;
import widget.PercentProgressBar;
import widget.popup.HomeMenuPopup;

/**
 * Receives menu results as the presenter's View2 and handles clicks from the bound toolbar views
 * through onClick.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, MainConstants, HomepageContract.View2 {

    @BindView(R.id.homepage_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_homepage_app_bar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.edit_search)
    EditText mEtSearch;
    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.progress_text_bar)
    PercentProgressBar mProgressTextBar;
    @BindView(R.id.circle_iv_top)
    CircleImageView mIvTop;

    @BindView(R.id.layout_group_entry)
    View layout_group_entry;

    @BindView(R.id.imageview_group_point)
    ImageView ivGroupPoint;

    @BindView(R.id.iv_switch_view)
    ImageView mIvSwitchView;

    @BindView(R.id.views)
    View views;

    /**
     * Copied from the "type" argument in initData. "0" picks the home path (home menu cache,
     * search type 1); any other value picks the category path.
     */
    String fragmentType = "";
    /**
     * Passed unchanged to each CommonFragment created in addMenuFragments.
     */
    int selectedChild = -1;

    /**
     * Set only after registerReceiver runs, so onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private boolean receiverRegistered;
    private GroupPointReceiver groupPointReceiver;
    /**
     * Holds the value of the entry where the loop in registerGroupPointReceiver stopped: the
     * mismatching "1000" entry, or else the last entry iterated. GroupPointReceiver saves it.
     */
    private String groupPointValue;


    /**
     * Set by showMenus. Before that, initDots returns at once because no tabs exist yet.
     */
    private boolean dataLoaded;

    /**
     * Created on first use in requestMenus and reused for retries.
     */
    private HomepageMenuListPresenter presenter;

    /**
     * Used only by autoScroll to post runnables after a 2000 ms delay.
     */
    private Handler handler = new Handler();

    /**
     * Rebuilt on each showNavigationMenu. selectTab does nothing while it is still null.
     */
    private HomeMenuPopup navigationMenu;

    /**
     * Gathers every list passed to showMenus and feeds the navigation popup.
     */
    private List<HomepageMenuBean> menuBeans = new ArrayList<>();

    /**
     * Filled by addMenuFragments and handed to NineApplication as home or category menus,
     * depending on fragmentType.
     */
    private List<HomepageMenuBean> cachedMenus = new ArrayList<>();

    /**
     * Both listeners are handed to setupViewPager in showMenus. onDestroy removes the page
     * listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new HomePageChangeListener(this);
    private OnTabSelectListener tabSelectListener = new HomeTabSelectListener(this);

    @Override
    public void setPresenter(HomepageContract.Presenter presenter) {
        // bindPresenter has an empty body, so the given presenter is not kept; requestMenus
        // creates its own.
        bindPresenter((HomepageContract.Presenter) presenter);
    }

    /**
     * The "type" argument is read by initData and requestMenus. "0" selects home behaviour.
     */
    public static HomeFragment newInstance(String type) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the stored grid/list choice to the visible page each time the fragment
        // resumes.
        restoreSwitchView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_content;
    }

    @Override
    public void initViews(View rootView) {

        // The group entry's visibility must be set first, because registerGroupPointReceiver
        // returns early when the entry is GONE.
        initGroupEntry();
        registerGroupPointReceiver();

        // A stored true shows switch_single and false (the default) shows switch_double, the same
        // mapping as updateSwitchView.
        boolean switchState = PrefsHelper.getBoolean(activity, "switch_view_state", false);
        mIvSwitchView.setImageResource(switchState ? R.drawable.switch_single : R.drawable.switch_double);

        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.homepage_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.homepage_viewpager);
        loadingView = rootView.findViewById(R.id.empty_retry_view);
        // The retry view stays hidden until showError reveals it.
        loadingView.setVisibility(View.GONE);
        titleView = (TextView) rootView.findViewById(R.id.tv_re_laoad);
        titleView.setOnClickListener(this);

        activity.setSupportActionBar(mToolbar);

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)
                mToolbar.getLayoutParams();
        // Scroll flags of 0 pin the toolbar. SCROLL with ENTER_ALWAYS lets it scroll away and come
        // back on any upward scroll.
        if (AppConfig.isNavigatStatusOff(activity)) {
            params.setScrollFlags(0);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
        // Re-applying the params makes the changed scroll flags take effect.
        mToolbar.setLayoutParams(params);
    }

    public void initGroupEntry() {
        // A missing "is_regiment" value defaults to "1", which shows the entry. Any other value
        // hides it and gives the search box 5dp left and 15dp right margins.
        if (PrefsHelper.getString(activity, "is_regiment", "1").equals("1")) {
            layout_group_entry.setVisibility(View.VISIBLE);
        } else {
            layout_group_entry.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEtSearch.getLayoutParams();
            layoutParams.setMargins(CommonUtils.dipToPxContext(activity, 5), 0, CommonUtils.dipToPxContext(activity, 15), 0);
        }
    }

    @Override
    public void onPageReady() {
        // Guards against a call arriving before showMenus has filled the pages.
        if (fragments != null && fragments.size() > 0 && viewPager != null) {
            Fragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment instanceof CommonFragment) {
                ((CommonFragment) fragment).onVisibleAgain();
            }
        }
    }

    /**
     * When the "action.show.group.point" broadcast arrives, hides the dot and saves
     * groupPointValue. The next registerGroupPointReceiver then finds equal values and keeps the
     * dot hidden.
     */
    class GroupPointReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ivGroupPoint != null) {
                ivGroupPoint.setVisibility(View.GONE);
            }
            PrefsHelper.putString2(context, AppConfig.groupPoint, groupPointValue);
        }
    }


    public void registerGroupPointReceiver() {
        // With the entry hidden, no receiver is registered and receiverRegistered stays false.
        if (layout_group_entry == null || layout_group_entry.getVisibility() == View.GONE) return;

        Map<String, String> extraParams = NineApplication.getExtraParams();
        if (extraParams == null || extraParams.size() < 1) return;

        Set<Map.Entry<String, String>> set = extraParams.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();

        // The null default means a value never saved differs from any parameter value, so the dot
        // shows on first run.
        String storeValue = PrefsHelper.getString(activity, AppConfig.groupPoint, null);

        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();

            String key = entry.getKey();
            groupPointValue = entry.getValue();

            // The dot ends up visible only when a "1000" entry differs from the stored value; the
            // break then stops the loop. Example: {"1000":"v2"} with "v1" stored shows it, and
            // with "v2" stored hides it.
            if (key.equals("1000")) {
                if (!groupPointValue.equals(storeValue)) {
                    ivGroupPoint.setVisibility(View.VISIBLE);
                    break;
                } else {
                    ivGroupPoint.setVisibility(View.GONE);
                }
            } else {
                ivGroupPoint.setVisibility(View.GONE);
            }
        }
        // Reached only when the entry is visible and extra params exist. The receiver is
        // registered on the host activity.
        groupPointReceiver = new GroupPointReceiver();

        IntentFilter intentFilter = new IntentFilter("action.show.group.point");
        activity.registerReceiver(groupPointReceiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getArguments();
        fragmentType = "";
        if (bundle != null) {
            // A non-"0" type creates no request here. The pages for that type come only from a
            // retry click or from outside calls to requestMenus.
            fragmentType = bundle.getString("type");

            if (fragmentType.equals("0")) {
                requestMenus();
            }
        }
    }

    public void selectTab(int position) {
        // Needs the popup to exist already. It switches the tab and closes the popup if it is
        // showing.
        if (tabLayout != null && navigationMenu != null) {
            tabLayout.setCurrentTab(position);
            if (navigationMenu.isShowing()) {
                navigationMenu.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // hence the flag check.
        if (receiverRegistered) {
            activity.unregisterReceiver(groupPointReceiver);
        }
    }

    public void requestMenus() {
        if (presenter == null) {
            presenter = new HomepageMenuListPresenter(this);
        }
        Bundle bundle = getArguments();
        // With no arguments, an empty type is sent to the presenter.
        String type = "";
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // The result comes back asynchronously through showMenus or showError.
        presenter.loadMenuList(type);
    }

    private void addMenuFragments(List<HomepageMenuBean> menuList) {
        // A null or empty list adds no pages, but showMenus still calls setupViewPager afterwards.
        if (menuList == null || menuList.size() < 1) {
            return;
        }

        for (int i = 0; i < menuList.size(); i++) {
            HomepageMenuBean menuBean = menuList.get(i);
            // Each page gets its 1-based position and the list size. For example, three items give
            // positions 1, 2 and 3, each with total 3.
            fragments.add(
                    CommonFragment.newInstance(i + 1, menuList.size(), menuBean, selectedChild, fragmentType)
            );
            titles.add(menuBean.getName());
            cachedMenus.add(menuBean);
        }

        if (fragmentType.equals("0")) {
            NineApplication.addHomeMenus(cachedMenus);
        } else {
            NineApplication.addCategoryMenus(cachedMenus);
        }
    }

    /**
     * When switchVisible is true, position must index a CommonFragment, otherwise the cast throws
     * ClassCastException. The tab is changed either way.
     */
    public void updateChildPage(int position, boolean switchVisible, int childIndex, int childId) {
        if (switchVisible) {
            CommonFragment fragment = (CommonFragment) fragments.get(position);
            fragment.updateSortVisibility();
            fragment.selectSort(childIndex, childId);
        }
        if (tabLayout != null) tabLayout.setCurrentTab(position);
    }

    @Override
    @OnClick()
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_view:
                // Relies on the pager already being set up. updateSwitchView ignores pages that
                // are not CommonFragments.
                updateSwitchView(fragments.get(viewPager.getCurrentItem()));
                break;

            case R.id.circle_iv_top:
                // Only CommonFragment pages can scroll back to the top.
                if (fragments != null && viewPager != null && fragments.get(viewPager.getCurrentItem()) instanceof CommonFragment) {
                    CommonFragment fragment = (CommonFragment) fragments.get(viewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.resetRecyclerPosition();
                    }
                }
                break;

            case R.id.layout_group_entry:
                StatisticsUtil.uploadSimpleEvent(1);
                startActivityForResult(new Intent(activity, FightGroupsActivity.class), 9000);
                break;

            case R.id.tv_re_laoad:
                // The retry view is hidden before the reload. showError shows it again if
                // the reload fails.
                setLoadingVisible(false);
                requestMenus();
                break;
            case R.id.edit_search:
                // Home ("0") opens search type 1; any other type opens type 2.
                int searchType = fragmentType.equals("0") ? 1 : 2;
                AdNavigator.openSearch(activity, searchType);
                break;
            case R.id.icon_navigation:
                StatisticsUtil.uploadSimpleEvent(2);
                showNavigationMenu();
                break;
        }
    }


    public void showNavigationMenu() {
        // A new popup is built each time from the menu items gathered so far. It is kept so
        // selectTab can dismiss it.
        navigationMenu = new HomeMenuPopup(activity, menuBeans);
        navigationMenu.setAnchor(mToolbar);
        navigationMenu.showAt(mToolbar);
    }

    /**
     * Toggles the page layout, then stores the page's resulting mode and updates the icon. This
     * keeps the preference, the page and the icon in agreement.
     */
    private void updateSwitchView(Fragment fragment) {
        if (fragment instanceof CommonFragment) {
            CommonFragment commonFragment = (CommonFragment) fragment;
            commonFragment.switchLayoutManager();

            // 记录状态
            PrefsHelper.putBoolean2(activity, "switch_view_state", commonFragment.isGridMode());
            mIvSwitchView.setImageResource(commonFragment.isGridMode() ? R.drawable.switch_single : R.drawable.switch_double);
        }
    }

    /**
     * Toggles only when the page's mode differs from isGrid, so repeated calls do nothing further.
     * Unlike updateSwitchView, it leaves the icon unchanged.
     */
    private void syncSwitchView(Fragment fragment, boolean isGrid) {
        if (fragment instanceof CommonFragment) {
            CommonFragment commonFragment = (CommonFragment) fragment;

            if (isGrid != commonFragment.isGridMode()) {
                commonFragment.switchLayoutManager();
                PrefsHelper.putBoolean2(activity, "switch_view_state", commonFragment.isGridMode());
            }

        }
    }

    /**
     * Values above the bar's maximum are ignored, and values below 10 hide both controls. Example
     * with a max of 200: 5 hides, 50 sets the progress, and 250 is dropped.
     */
    public void updateProgress(int value) {
        if (isProgressMissing()) {
            return;
        }

        if (mProgressTextBar == null) return;

        if (value > mProgressTextBar.getMaxValue()) return;

        if (value < 10) {
            hideProgress();
        } else {
            mProgressTextBar.setProgress(value);
        }
    }


    public void showTopButton() {
        if (isProgressMissing()) {
            return;
        }

        if (mProgressTextBar == null || mIvTop == null) return;

        // Swaps the progress bar for the back-to-top button.
        mProgressTextBar.setVisibility(View.INVISIBLE);
        mIvTop.setVisibility(View.VISIBLE);
    }


    public void showProgress() {
        if (isProgressMissing()) {
            return;
        }

        if (mProgressTextBar == null || mIvTop == null) return;

        // The bar appears only after setTotal has given it a positive maximum.
        if (mProgressTextBar.getMaxValue() > 0) {
            mProgressTextBar.setVisibility(View.VISIBLE);
        }
        mIvTop.setVisibility(View.INVISIBLE);
    }


    /**
     * A total below 1 hides the bar. That value is still stored as the maximum, which is what
     * showProgress's check reads.
     */
    public void setTotal(int total) {
        if (isProgressMissing()) {
            return;
        }
        CommonUtils.log('e', "HomeFragment -- total =" + total);
        if (total < 1) {
            mProgressTextBar.setVisibility(View.INVISIBLE);
        }
        mProgressTextBar.setMaxValue(total);
    }

    public void hideProgress() {
        if (isProgressMissing()) {
            return;
        }
        mProgressTextBar.setVisibility(View.INVISIBLE);
        mIvTop.setVisibility(View.INVISIBLE);
    }

    /**
     * True while the bound views are absent, for example before binding.
     */
    private boolean isProgressMissing() {
        return mProgressTextBar == null || mIvTop == null;
    }

    public void bindPresenter(HomepageContract.Presenter model) {

    }

    @Override
    protected void initParams() {
        super.initParams();
    }


    @Override
    public void showMenus(List<HomepageMenuBean> list) {

        // Ignores results that arrive while the activity is finishing or already gone.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // A null list still hides the loading view and sets up the pager, just with no new pages.
        if (list != null) menuBeans.addAll(list);

        setLoadingVisible(false);
        addMenuFragments(list);
        setupViewPager(pageChangeListener, tabSelectListener);

        dataLoaded = true;
        // Dots can be computed only now, because the tabs exist.
        initDots();
    }


    /**
     * Jumps to the configured menu only if more than getDays() days have passed since
     * lastStartAppTime. The default of 0 makes the first run jump. Example: with days = 1 and the
     * last save 30 hours ago, 30 h is more than 24 h, so it jumps.
     */
    public void jumpToConfiguredChannel() {
        Long lastTime = PrefsHelper.getLong(activity, AppConfig.lastStartAppTime, 0L);
        ConfigInfo.NavSwitchEntity entity = AppConfig.getNavSwitchEntity();

        if (entity == null) {
            return;
        }

        Long curTime = System.currentTimeMillis();
        boolean isJump = (curTime - lastTime) > 24 * 60 * 60 * 1000 * entity.getDays();

        CommonUtils.log('e', "childId == isJump =" + isJump);
        if (!isJump) return;

        // The first page whose menu id matches wins. The time is saved only on a match, so without
        // one the check passes again on the next call.
        for (int position = 0; position < fragments.size(); position++) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof CommonFragment) {
                CommonFragment commonFragment = (CommonFragment) fragment;
                HomepageMenuBean menuBean = commonFragment.getMenuBean();
                if (menuBean == null) continue;

                // 判断是否有这个跳转的频道
                if (String.valueOf(menuBean.getId()).equals(entity.getMenuID())) {
                    CommonUtils.log('e', "childId ==  jumpChannel =" + menuBean.getId());
                    tabLayout.setCurrentTab(position);
                    commonFragment.applySortIndex(entity.getChildId());
                    PrefsHelper.putLong2(activity, AppConfig.lastStartAppTime, System.currentTimeMillis());
                    return;
                }
            }
        }
    }


    /**
     * For each extra-param key, finds the tab whose menu id equals that key. It shows a dot when
     * the param value differs from the value saved under that key, and hides it otherwise. setDot
     * saves the value later, so the dot stays hidden afterwards.
     */
    public void initDots() {

        Map<String, String> map = NineApplication.getExtraParams();
        if (!dataLoaded || map == null || map.size() < 1) return;

        if (fragments == null || tabLayout == null || fragments.size() < 1) return;

        Set<Map.Entry<String, String>> set = map.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();

        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();

            String key = entry.getKey();
            String extraParam = entry.getValue();

            for (int position = 0; position < fragments.size(); position++) {
                // getNavIdAt also passes the menu's child list into the page as a side effect.
                String navId = getNavIdAt(position);
                String storeValue = PrefsHelper.getString(activity, key, null);

                CommonUtils.log('e', "init Dot -- key :" + key + "navId :" + navId);

                if (!key.equals(navId)) continue;

                // Empty param values leave the tab's badge as it is.
                if (CommonUtils.isEmpty(extraParam)) {
                    continue;
                }

                if (!extraParam.equals(storeValue)) {
                    tabLayout.showDot(position);
                    CommonUtils.log('e', "init Dot -- showDot --" + navId);
                    // Stops scanning tabs for this key only; the outer loop goes on to the next
                    // key.
                    break;
                } else {
                    tabLayout.hideMsg(position);
                    CommonUtils.log('e', "init Dot -- hideMsg --" + navId);
                }
            }
        }
    }

    /**
     * Returns "" for an out-of-range position or a page that is not a CommonFragment.
     */
    private String getNavIdAt(int position) {
        String navId = "";
        if (fragments != null && position < fragments.size()) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof CommonFragment) {
                CommonFragment commonFragment = (CommonFragment) fragment;
                HomepageMenuBean menuBean = commonFragment.getMenuBean();
                if (menuBean != null && menuBean.getChild() != null && menuBean.getChild().size() > 0) {
                    commonFragment.setChildren(menuBean.getChild());
                }
                navId = commonFragment.getMenuId();
            }
        }
        return navId;
    }

    @Override
    public void showError(String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        setLoadingVisible(true);
    }

    protected void restoreSwitchView() {
        // Unlike refreshSlideState, this does not check that the current item is within the list
        // size.
        boolean switchState = PrefsHelper.getBoolean(activity, "switch_view_state", false);
        if (fragments != null && viewPager != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null)
                syncSwitchView(fragment, switchState);
        }
    }

    public void setSwitchVisible(boolean visible) {
        if (mIvSwitchView != null) {
            // INVISIBLE keeps the icon's layout space, so neighbouring toolbar views do not move.
            mIvSwitchView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The first CommonFragment whose selectDefaultSort returns true schedules HomeDataRunnable
     * after 2000 ms, and the method stops there. Otherwise the pager moves to the next item and
     * HomeRetryRunnable is scheduled after 2000 ms.
     */
    public void autoScroll() {

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CommonFragment) {
                    CommonFragment commonFragment = (CommonFragment) fragment;
                    if (commonFragment.selectDefaultSort()) {
                        handler.postDelayed(new HomeDataRunnable(this), 2000);
                        return;
                    }
                }
            }
        }

        if (viewPager != null) {
            int index = viewPager.getCurrentItem() + 1;
            if (index <= titles.size()) {
                viewPager.setCurrentItem(index);
                handler.postDelayed(new HomeRetryRunnable(this), 2000);
            }
        }
    }

    /**
     * When not home, clears the dot on menuBean's tab and saves its param value under the menu id,
     * so initDots keeps it hidden later. menuBean must not be null because it is read for every
     * page.
     */
    public void setDot(boolean isHome, HomepageMenuBean menuBean, int childId) {

        Map<String, String> map = NineApplication.getExtraParams();
        CommonUtils.log('e', "setDot == childId =" + childId);
        if (map == null || map.size() < 1) return;

        if (fragments == null || tabLayout == null) return;

        for (int position = 0; position < fragments.size(); position++) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof CommonFragment) {
                CommonFragment commonFragment = (CommonFragment) fragment;
                String navId = commonFragment.getMenuId();
                if (!isHome && String.valueOf(menuBean.getId()).equals(navId)) {
                    tabLayout.hideMsg(position);

                    String extraParam = map.get(navId);

                    if (!CommonUtils.isEmpty(extraParam)) {
                        PrefsHelper.putString2(activity, String.valueOf(menuBean.getId()), extraParam);
                    }
                }

                // Sort selection applies only when menuBean has at least two children and childId
                // is non-zero. It then runs for every CommonFragment page, not only the matching
                // tab.
                if (menuBean.getChild() == null || menuBean.getChild().size() < 2 || childId == 0)
                    continue;

                for (int index = 0; index < menuBean.getChild().size(); index++) {
                    if (childId == ((HomepageMenuBean.ChildEntity) menuBean.getChild().get(index)).getId()) {
                        commonFragment.setSortIndex(childId);
                    }
                }
            }
        }
    }

    public void refreshSlideState() {
        // Returns when the current item lies outside the page list, such as before showMenus.
        if (fragments == null || viewPager == null || fragments.size() <= viewPager.getCurrentItem())
            return;

        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        if (fragment instanceof CommonFragment) {
            CommonFragment commonFragment = (CommonFragment) fragment;
            CommonUtils.log('e', "reShowSlideSize :" + commonFragment.getTotalCount());
            // Feeds the page's item count to the progress bar as its new maximum, then re-applies
            // the stored grid/list choice.
            setTotal(commonFragment.getTotalCount());
            boolean switchState = PrefsHelper.getBoolean(activity, "switch_view_state", false);
            syncSwitchView(commonFragment, switchState);
        }
    }
}
