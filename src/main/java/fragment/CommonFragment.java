/*
 * Shows a paged item list for one homepage menu entry inside a pull-to-refresh frame, under a
 * header with a banner, a grid of entry icons, a tip, activity rows, sort controls and a notice
 * that can be closed. loadArguments reads the arguments from newInstance and builds the
 * HomepageMenuPresenter. Pull-to-refresh and load-more both go through onLoadFinished, which calls
 * presenter.loadPage with pageIndex, childId and the header sort key and order. The presenter
 * answers through showItems, showError and showActivity, which update the adapter, the page
 * counters and the isRefreshing and isLoadingMore flags. initViews must run before those
 * callbacks, because it creates mAdapter and finds the header views they use.
 */
package fragment;

import adapter.CommonAdapter;
import adapter.HorizontalAdapter;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.HomepageMenuListener;
import app.callback.StateListener;
import app.config.AppConfig;

import baseclass.ActivityInfo;
import baseclass.HomepageMenuBean;
import baseclass.ItemInfo;
import baseclass.StatInfo;

import butterknife.BindView;
import butterknife.OnClick;

import common.ActiveCountUtil;
import common.AdNavigator;
import common.CommonUtils;
import common.MainMenuHelper;
import common.MiscUtils;
import common.PrefsHelper;
import common.ScrollUtils;
import common.StatisticsUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import contract.ItemContract;

import home.HomepageMenuPresenter;

import java.util.List;

import manage.AppCore;
import manage.NineApplication;

import widget.ActivityView;
import widget.ListSortView;
import widget.XgLoadMoreView;
import widget.MarqueeTextView;
import widget.StickyView;
import widget.XgGridLayoutManager;
import widget.XgImageBanner;
import widget.XgLinearLayoutManager;
import widget.XgRecyclerView;

/**
 * 商品列表界面
 */
public class CommonFragment extends RefreshBaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, ItemContract.View2 {

    /**
     * Menu entry read from the "detail" argument. Its id and children decide which list is
     * requested, and its id keys the saved load time that onVisibleAgain checks.
     */
    HomepageMenuBean menuBean;

    /**
     * Not assigned in this class; showItems passes it unchanged to listener.onMenuLoaded.
     */
    public int position;


    @BindView(R.id.fl_loading)
    FrameLayout mFlLoading;
    /**
     * Created in loadArguments, so onLoadFinished checks it for null before asking for a page.
     */
    HomepageMenuPresenter presenter;
    @BindView(R.id.notice_root_view)
    RelativeLayout mNoticeRootView;
    @BindView(R.id.notice_content)
    MarqueeTextView mNoticeView;
    @BindView(R.id.sticky_view)
    StickyView mStickyView;
    @BindView(R.id.notice_close_btn)
    ImageView notice_close_btn;

    private RecyclerView horizontalRecycler;

    /**
     * 1 when the "type" argument is "0", otherwise 2. It is passed to statistics, activity rows
     * and activity navigation.
     */
    int listType;
    /**
     * Id sent to the presenter. loadArguments replaces the argument value with the first child's
     * id, or with the menu id when there are no children.
     */
    int childId;

    private boolean isDefaultType = true;

    /**
     * 请求分页
     */
    int pageIndex = 1;
    /**
     * The hosting activity, cast in onAttach. A host that does not implement HomepageMenuListener
     * fails there with ClassCastException.
     */
    HomepageMenuListener listener;

    private LinearLayout loadMoreFooter;
    /**
     * 是否在加载更多
     */
    boolean isLoadingMore;

    boolean loadEnabled = true;

    int selectedIndex;
    /**
     * Created on the first load result, success or failure, so the listener is added to the
     * recycler only once.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Set when a load-more request starts and cleared when it succeeds or fails. While it is true,
     * checkCanDoRefresh blocks pull-to-refresh.
     */
    private boolean isRefreshing;

    /**
     * Two-column grid used when the list is in grid mode. Its span lookup is set in
     * initLayoutListener before it is given to the recycler.
     */
    XgGridLayoutManager gridLayoutManager;
    private XgLinearLayoutManager linearLayoutManager;

    /**
     * 列表是否返回了空数据
     */
    private boolean isListDataChanged;

    /** 广告空数据 */
    private boolean isError;
    boolean initialLoad = true;
    ListSortView headerSortView;
    ListSortView stickySortView;
    private LinearLayout activityContainer;
    /**
     * Number of activity_3 rows built last time. When the next response has the same count, the
     * existing ActivityView children are rebound instead of rebuilt.
     */
    private int activityCount;

    CommonAdapter mAdapter;
    /**
     * Read from the "switch_view_state" preference in initViews to choose the first layout
     * manager. Later switches follow the adapter's own view state.
     */
    private boolean isSwitchViewState;
    /**
     * Inflated once. The null check in initHeaderView keeps the header from being added to the
     * adapter twice.
     */
    private RelativeLayout headerLayout;
    XgImageBanner mBanner;
    private XgRecyclerView mRecyclerView;

    /**
     * The presenter is created in loadArguments instead, so a presenter passed here is ignored.
     */
    @Override
    public void setPresenter(ItemContract.Presenter presenter) {

    }


    /**
     * INDEX and TOTAL are compared in checkLastPage. The stored childId is replaced in
     * loadArguments, and type "0" selects list type 1.
     */
    public static CommonFragment newInstance(int index, int total, HomepageMenuBean detail, int childId, String type) {
        CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        args.putInt("INDEX", index);
        args.putInt("TOTAL", total);
        args.putInt("childId", childId);
        CommonUtils.log('e', "childId ==" + childId);
        args.putSerializable("detail", detail);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public HomepageMenuBean getMenuBean() {
        return menuBean;
    }


    //关联activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must happen before onActivityCreated, because checkLastPage calls listener.onShow.
        listener = (HomepageMenuListener) context;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkLastPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when ScrollUtils.canPtrRefresh agrees and no load-more request
        // is pending.
        return ScrollUtils.canPtrRefresh(frame, content, header) && !isRefreshing;
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Restarting at page 1 makes showItems replace the list with setNewData instead of
        // appending to it.
        pageIndex = 1;
        onLoadFinished(false, false);
    }


    @Override
    public void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuBean = (HomepageMenuBean) bundle.getSerializable("detail");
            childId = bundle.getInt("childId");
            // With children, the first child wins. For example, child ids [12, 15] give childId
            // 12; a null or empty child list gives the menu id.
            if (menuBean.getChild() != null && menuBean.getChild().size() > 0) {
                childId = menuBean.getChild().get(0).getId();
            } else {
                childId = menuBean.getId();
            }
            CommonUtils.log('e', "childId ==init=" + childId);
            // Any type other than "0", including a missing one, gives listType 2.
            isDefaultType = "0".equals(bundle.getString("type"));
            listType = isDefaultType ? 1 : 2;
        }
        // Built even when there are no arguments, so presenter is never null after this method.
        presenter = new HomepageMenuPresenter(this, menuBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel;
    }

    @Override
    public void initViews(View view) {
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_list_view_frame);
        // Keeps horizontal swipes, such as on the banner or icon grid, from starting a refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        // Makes this fragment the handler, so checkCanDoRefresh and onRefreshBegin receive the
        // pull events.
        refreshLayout.setPtrHandler(this);

        isSwitchViewState = PrefsHelper.getBoolean(activity, "switch_view_state", false);
        // The list lives inside StickyView, which also holds the sticky copy of the sort controls.
        mRecyclerView = mStickyView.getRecyclerView();
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new XgLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager = new XgGridLayoutManager(activity, 2);
        initLayoutListener();
        mRecyclerView.setLayoutManager(isSwitchViewState ? gridLayoutManager : linearLayoutManager);
        // Starts with no data; showItems fills it with setNewData or addData.
        mAdapter = new CommonAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // Must run after mAdapter exists because it sets the adapter header. showActivity
        // relies on the views found here.
        initHeaderView();
        initFooter();
        mStickyView.setStateListener((StateListener) activity);

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // BaseQuickAdapter asks for the next page when the user is within 4 items of the end,
        // before the list is fully scrolled.
        mAdapter.setPreLoadNumber(4);
        XgLoadMoreView loadMoreView = new XgLoadMoreView();
        loadMoreView.setLoadEndText(getString(R.string.str_load_end_text));
        mAdapter.setLoadMoreView(loadMoreView);
        // Binds the adapter only if it is not bound yet. Later empty-view code checks the same
        // condition.
        if (mAdapter.isRecyclerViewMissing()) {
            mAdapter.bindToRecyclerView(mRecyclerView);
        }
    }


    /**
     * True when the visible height plus the scrolled offset reaches the content height. For
     * example, range 2000, extent 800 and offset 1200 gives true. A null recycler gives false.
     */
    protected boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView != null) {
            int verticalScrollRange = recyclerView.computeVerticalScrollRange(); //内容真正高度
            int innerHeight = recyclerView.computeVerticalScrollExtent(); //内容可见高度即控件高度
            int scrollY = recyclerView.computeVerticalScrollOffset(); //已经滚动条的高度
            if (innerHeight + scrollY >= verticalScrollRange) return true;
        }

        return false;
    }


    private void initFooter() {
        loadMoreFooter = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.loadmore_footer, null);
    }

    /**
     * @param position  排序位置
     * @param isRequest 请求的排序标签
     */
    public void selectSort(int position, int isRequest) {
        switch (position) {
            case 0:
                headerSortView.selectView(R.id.tv_sort_default);
                headerSortView.requestSort(isRequest, true);
                break;
            case 1:
                headerSortView.selectView(R.id.ll_sort_price);
                headerSortView.requestSort(isRequest, true);

                break;
            case 2:
                headerSortView.selectView(R.id.ll_sort_last_coupon);
                headerSortView.requestSort(isRequest, true);
                break;
        }
    }

    private void initLayoutListener() {
        gridLayoutManager.setSpanSizeLookup(new CommonSpanSizeLookup(this));
    }


    @Override
    protected void refreshData() {
        scheduleRefresh();
    }


    /**
     * Sort key and order are sent only when getChild() is null. With a child list, even an empty
     * one, both are null. A childId of 0 is filled in again the same way loadArguments does.
     */
    @Override
    protected void onLoadFinished(boolean isInit, boolean isLoadMore) {
        super.onLoadFinished(isInit, isLoadMore);
        String sortTypeValue = menuBean.getChild() == null ? headerSortView.getSortKey() : null;
        String sortTypeKey = menuBean.getChild() == null ? headerSortView.getSortOrder() : null;
        if (childId == 0)
            childId = menuBean.getChild() == null || menuBean.getChild().size() == 0 ? menuBean.getId() : menuBean.getChild().get(0).getId();
        if (presenter != null)
            presenter.loadPage(pageIndex, isLoadMore, childId, sortTypeValue, sortTypeKey);
    }


    @Override
    protected void onVisibleAgain() {
        if (menuBean != null) {
            long updateTime = MainMenuHelper.getUpdateTime(activity, String.valueOf(menuBean.getId()));
            boolean isExpired = CommonUtils.isExpired(updateTime);
            CommonUtils.log('i', "XG--->BaseTabFragment,isExpired=" + isExpired + "；time =" + ActiveCountUtil.formatDateTime(activity,
                    updateTime) + ";id =" + menuBean.getId());
            if (isExpired) {
                resetRecyclerPosition();
                scheduleRefresh();
            }
        }
    }

    @Override
    protected void checkLastPage() {
        // The listener is told only when this is the last tab. For example, INDEX 3 with TOTAL 3
        // calls onShow.
        if (getArguments() != null && getArguments().getInt("INDEX") == getArguments().getInt("TOTAL")) {
            listener.onShow();
        }
    }


    @Override
    public void showItems(ItemInfo itemInfo) {
        if (!mAdapter.isLoadMoreEnable()) mAdapter.setEnableLoadMore(true);
        mAdapter.loadMoreWhenEmpty = true;//加载为空加载更多
        if (refreshLayout != null) refreshLayout.refreshComplete();
        if (menuBean != null & listener != null) {
            listener.onMenuLoaded(false, menuBean, position);
        }
        // Clearing both flags allows pull-to-refresh and the next load-more request again.
        isRefreshing = false;
        isLoadingMore = false;
        addScrollListener();
        hideLoading();
        saveLoadTime();

        //save info
        if (itemInfo.getAll_page() > 1) {
            pageCount = itemInfo.getAll_page();
            totalCount = itemInfo.getTotal();
        }
        CommonUtils.log('e', "success -- enableloadmore -" + mAdapter.isLoadMoreEnable() + "count =" + mAdapter.getLoadMoreViewCount());
        // On empty data or a finishing activity, load-more is turned off. The empty view is bound
        // only if the activity request already failed (isError). isListDataChanged lets a later
        // showActivity show the empty view instead. The method carries on after this block.
        if (activity == null || activity.isFinishing() || itemInfo == null || itemInfo.getData() == null || itemInfo.getData().size() < 1) {
            isListDataChanged = true;
            mAdapter.setEnableLoadMore(false);
            mAdapter.removeAllFooterView();
            if (isError && mAdapter.isRecyclerViewMissing()) {
                mAdapter.bindToRecyclerView(mRecyclerView);
                mAdapter.setEmptyView(R.layout.empty_view);
                mAdapter.getEmptyView().findViewById(R.id.tv_re_laoad).setOnClickListener(this);
            }
            mAdapter.loadMoreEnd(false);
        }

        // For example, pageIndex 5 with pageCount 5 marks the end of the list; pageIndex 2 with
        // pageCount 5 only completes this load.
        if (pageIndex >= pageCount) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        // Later pages are appended, and page 1 replaces the list.
        if (pageIndex > 1) {
            mAdapter.addData(itemInfo.getData());
        } else {
            mAdapter.setNewData(itemInfo.getData());
        }
        if (listener != null) {
            CommonUtils.log('e', "HomeFragment -- total =" + itemInfo.getTotal());
            listener.onPageSelected(itemInfo.getTotal());
            listener.onLoadingChanged(itemInfo.getData() != null && itemInfo.getData().size() >= 1);
        }
    }


    /**
     * With a child list, the load time is saved under childId. Otherwise it is saved under childId
     * joined with the sort key and order strings, so each sort keeps its own time. The menu id
     * key, which onVisibleAgain reads, is always written.
     */
    private void saveLoadTime() {
        if (menuBean.getChild() != null) {
            MainMenuHelper.setUpdateTime(activity, String.valueOf(childId), System.currentTimeMillis());
        } else {
            MainMenuHelper.setUpdateTime(activity, String.valueOf(childId + headerSortView.getSortKey() + headerSortView.getSortOrder()), System.currentTimeMillis());
        }

        MainMenuHelper.setUpdateTime(activity, String.valueOf(menuBean.getId()), System.currentTimeMillis());
        CommonUtils.log('e', "success time =" + MainMenuHelper.getUpdateTime(activity, "" + menuBean.getId()));
    }

    private void addScrollListener() {
        if (scrollListener == null) {
            scrollListener = new CommonScrollListener(this);
            mRecyclerView.addOnScrollListener(scrollListener);
        }
    }


    /**
     * Binds the adapter if needed and shows the empty view with its reload button and a toast.
     * Later pages are marked as failed in the load-more footer.
     */
    @Override
    public void showError(String errorMessage) {
        addScrollListener();
        saveLoadTime();
        if (refreshLayout != null) refreshLayout.refreshComplete();
        if (mAdapter != null) {
            if (mAdapter.isRecyclerViewMissing()) {
                mAdapter.bindToRecyclerView(mRecyclerView);
            }
            mAdapter.setEmptyView(R.layout.empty_view);
            mAdapter.getEmptyView().findViewById(R.id.tv_re_laoad).setOnClickListener(this);
            CommonUtils.showToast(NineApplication.appContext, "网络出现异常，请下拉或者点击页面重新加载数据!");
            if (pageIndex > 1) {
                mAdapter.loadMoreFail();
            }
        }
        // Undoes the increase from onLoadMoreRequested so a retry asks for the same page. For
        // example, failing page 3 resets pageIndex to 2, and the next request raises it to 3
        // again.
        if (isLoadingMore) pageIndex -= 1;
        isRefreshing = false;
        isLoadingMore = false;
    }

    /**
     * Fills the header from the activity response and sets up the sort controls every time. A null
     * data part sets isError and stops after the empty-view check.
     */
    @Override
    public void showActivity(ActivityInfo activityInfo) {
        mAdapter.setEnableLoadMore(true);
        refreshLayout.refreshComplete();
        updateSortVisibility();

        if (activityInfo.getData() == null) {
            isError = true;
            //无网络情况显示错误icon
            if (isListDataChanged && mAdapter.isRecyclerViewMissing()) {
                mAdapter.bindToRecyclerView(mRecyclerView);
                mAdapter.setEmptyView(R.layout.empty_view);
                mAdapter.getEmptyView().findViewById(R.id.tv_re_laoad).setOnClickListener(this);
            }
        }

        if (isInvalidInfo(activityInfo)) return;
        ActivityInfo.DataEntity data = activityInfo.getData();

        //轮播
        if (data.getActivity_1() == null || data.getActivity_1().size() < 1) {
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            showActivityBanner(data.getActivity_1());
        }

        //多功能入口
        if (data.getActivity_2() == null || data.getActivity_2().size() < 1) {
            horizontalRecycler.setVisibility(View.GONE);
        } else {
            horizontalRecycler.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) horizontalRecycler.getLayoutParams();
            // The icon grid gets a 5dp right margin only when activity_3 rows also exist.
            boolean activity3Available = data.getActivity_3() != null && data.getActivity_3().size() > 0;
            layoutParams.setMargins(0, 0, activity3Available ? CommonUtils.dipToPxContext(activity, 5) : 0, 0);
            // Entry icons are laid out four per row.
            GridLayoutManager manager = new GridLayoutManager(activity, 4);
            horizontalRecycler.setLayoutManager(manager);
            HorizontalAdapter horizontalAdapter = new HorizontalAdapter(R.layout.item_horizontal_rv);
            horizontalRecycler.setAdapter(horizontalAdapter);
            horizontalAdapter.setNewData(data.getActivity_2());
            horizontalAdapter.setOnItemClickListener(this);
        }

        //Tip
        if (CommonUtils.isEmpty(data.getTip())) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(data.getTip());
        }

        //3活动位
        if (data.getActivity_3() == null || data.getActivity_3().size() <= 0) {
            activityContainer.removeAllViews();
        } else {
            // With the same row count as last time, existing children are rebound in place. A
            // container holding more children than rows is left unchanged.
            if (activityCount == data.getActivity_3().size()) {
                int count = activityContainer.getChildCount();
                if (count <= data.getActivity_3().size()) {
                    for (int i = 0; i < count; i++) {
                        View view = activityContainer.getChildAt(i);
                        if (view != null && view instanceof ActivityView) {
                            ActivityView activityView = (ActivityView) view;
                            int selectedTagId = 0;
                            if (headerSortView != null) selectedTagId = headerSortView.getSelectedTagId();
                            activityView.bind(data.getActivity_3().get(i), listType, menuBean.getId(), selectedTagId);
                        }
                    }
                }
            } else {
                activityContainer.removeAllViews();
                for (int i = 0; i < data.getActivity_3().size(); i++) {
                    List<ActivityInfo.DataEntity.Activity3Entity> activity3Entities = data.getActivity_3().get(i);
                    ActivityView activityView = new ActivityView(activity);
                    int selectedTagId = 0;
                    if (headerSortView != null) selectedTagId = headerSortView.getSelectedTagId();
                    activityView.bind(activity3Entities, listType, menuBean.getId(), selectedTagId);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    CommonUtils.log('e', "size" + data.getActivity_3().size() + " i=" + i);
                    // Every row but the last gets a 10px bottom margin. The last row gets 10px
                    // only when a tip is shown. For example, with three rows and no tip, rows 0
                    // and 1 get 10 and row 2 gets 0.
                    if (data.getActivity_3().size() - i > 1) {
                        params.setMargins(0, 0, 0, 10);
                    } else {
                        if (CommonUtils.isEmpty(data.getTip())) {
                            params.setMargins(0, 0, 0, 0);
                        } else {
                            params.setMargins(0, 0, 0, 10);
                        }
                    }
                    activityContainer.addView(activityView, params);
                }
            }
            this.activityCount = data.getActivity_3().size();
        }

        //滚动通知
        if (CommonUtils.isEmpty(data.getNotice())) {
            mNoticeRootView.setVisibility(View.GONE);
        } else {
            // The notice is keyed by the MD5 of its text. Any non-empty stored value for that key,
            // written when the notice is closed in onClick, keeps it hidden. New notice text gives
            // a new key and is shown again.
            String noticeId = MiscUtils.md5(data.getNotice());
            String fromNoticePref = PrefsHelper.getString(activity, noticeId, null);
            boolean isNoticeShown = !TextUtils.isEmpty(fromNoticePref);

            if (isNoticeShown) {
                mNoticeRootView.setVisibility(View.GONE);
            } else {
                mNoticeRootView.setVisibility(View.VISIBLE);
                mNoticeView.setText(data.getNotice());
            }

        }

        //sticky根布局
        stickyRootView.getViewTreeObserver().addOnGlobalLayoutListener(new CommonLayoutListener(this));

    }

    @Override
    public void hideLoading() {
        // Binding may have been cleared, so the loading view is checked for null.
        if (mFlLoading != null) {
            mFlLoading.setVisibility(View.GONE);
        }
    }


    /**
     * The banner images are set 300 ms later through BannerUpdater. The click listener gets the
     * same list.
     */
    private void showActivityBanner(final List<ActivityInfo.DataEntity.Activity1Entity> banners) {
        mBanner.postDelayed(new BannerUpdater(this, banners), 300);
        mBanner.setOnItemClickListener(new BannerItemClickListener(this, banners));
    }

    /**
     * Header work stops when the data is missing, the activity is gone or finishing, or the base
     * class handler is null.
     */
    private boolean isInvalidInfo(ActivityInfo activityInfo) {
        return activityInfo == null || activityInfo.getData() == null || activity == null || activity.isFinishing() || handler == null;
    }


    /**
     * Builds the list header once and finds its parts. There are two sets of sort controls: one in
     * the header that scrolls away, and one in StickyView with the same ids.
     */
    private void initHeaderView() {
        if (headerLayout == null) {
            headerLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.channel_header_layout, null);
            mAdapter.setHeaderView(headerLayout);
            mBanner = (XgImageBanner) headerLayout.findViewById(R.id.banner);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = AppCore.platformId / 3;
            mBanner.setLayoutParams(params);
            mBanner.requestLayout();
            horizontalRecycler = (RecyclerView) headerLayout.findViewById(R.id.hor_recyclerview);
            tipView = (TextView) headerLayout.findViewById(R.id.tv_tip);
            activityContainer = (LinearLayout) headerLayout.findViewById(R.id.ll_act_container);
            stickyRootView = headerLayout.findViewById(R.id.sticky_root_view);
            headerRadioGroup = (RadioGroup) stickyRootView.findViewById(R.id.radion_group);
            headerSortView = (ListSortView) stickyRootView.findViewById(R.id.list_sort_view);

            stickyRadioGroup = (RadioGroup) mStickyView.findViewById(R.id.radion_group);
            stickySortView = (ListSortView) mStickyView.findViewById(R.id.list_sort_view);
        }
    }

    View stickyRootView;
    TextView tipView;
    private RadioGroup headerRadioGroup;
    private RadioGroup stickyRadioGroup;

    public void updateSortVisibility() {
        // When screen is 1 or the menu has at least one child, both sort views show the child list
        // and get listeners, and both radio groups are hidden.
        if (menuBean.getScreen() == 1 || (menuBean.getChild() != null && menuBean.getChild().size() >= 1)) {
            headerRadioGroup.setVisibility(View.GONE);
            stickyRadioGroup.setVisibility(View.GONE);
            headerSortView.setVisibility(View.VISIBLE);
            headerSortView.setData(menuBean.getChild());
            stickySortView.setData(menuBean.getChild());
            stickySortView.setVisibility(View.VISIBLE);
            headerSortView.setOnSortListener(new SortChangeListener(this));
            stickySortView.setOnSortListener(new GoodsSortChangeListener(this));
        } else {
            if (menuBean.getChild() != null && menuBean.getChild().size() >= 2) {
                //显示单选按钮
                headerRadioGroup.setVisibility(View.VISIBLE);
                stickySortView.setVisibility(View.GONE);
                stickyRadioGroup.setVisibility(View.VISIBLE);
                headerSortView.setVisibility(View.GONE);
                bindRadioButtons(headerRadioGroup, stickyRadioGroup);
            } else {
                //正常排序
                headerRadioGroup.setVisibility(View.GONE);
                stickyRadioGroup.setVisibility(View.GONE);
                headerSortView.setVisibility(View.GONE);
                stickySortView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the header and sticky sort views on the same child list.
     */
    public void setChildren(List<HomepageMenuBean.ChildEntity> children) {
        headerSortView.setData(children);
        stickySortView.setData(children);
    }

    /**
     * The offset is the tip height when the tip is visible, otherwise 5dp. With at least five
     * items, the list scrolls to position 1, past the header, by that offset plus the sort view
     * height. Otherwise it scrolls to the top. For example, a hidden tip at 15px plus a 120px sort
     * view gives an offset of 135.
     */
    final void resetScrollPosition() {
        int height = CommonUtils.dipToPxContext(activity, 5);
        if (tipView.getVisibility() == View.VISIBLE) height = tipView.getHeight();
        if (mAdapter.isSwitchViewState()) {
            if (mAdapter.getData() != null && mAdapter.getData().size() >= 5) {
                gridLayoutManager.scrollToPositionWithOffset(1, height + headerSortView.getHeight());
            } else {
                gridLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } else {
            if (mAdapter.getData() != null && mAdapter.getData().size() >= 5) {
                linearLayoutManager.scrollToPositionWithOffset(1, height + headerSortView.getHeight());
            } else {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
        // A synthetic ACTION_CANCEL ends any touch or scroll still in progress, so it cannot undo
        // the new position.
        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    /**
     * Maps up to three children onto the matching buttons of both groups and stores each child id
     * as the button tag. With two children, the third buttons are hidden. Children after the third
     * are ignored.
     */
    private void bindRadioButtons(RadioGroup headerRadioGroup, RadioGroup stickyRadioGroup) {
        RadioButton one = (RadioButton) headerRadioGroup.findViewById(R.id.rb_one);
        RadioButton two = (RadioButton) headerRadioGroup.findViewById(R.id.rb_two);
        RadioButton three = (RadioButton) headerRadioGroup.findViewById(R.id.rb_three);

        RadioButton oneSticky = (RadioButton) stickyRadioGroup.findViewById(R.id.rb_one);
        RadioButton twoSticky = (RadioButton) stickyRadioGroup.findViewById(R.id.rb_two);
        RadioButton threeSticky = (RadioButton) stickyRadioGroup.findViewById(R.id.rb_three);

        List<HomepageMenuBean.ChildEntity> child = menuBean.getChild();
        if (child != null) {
            if (child.size() == 2) {
                threeSticky.setVisibility(View.GONE);
                three.setVisibility(View.GONE);
            }


            for (int i = 0; i < child.size(); i++) {
                HomepageMenuBean.ChildEntity datasEntity = child.get(i);
                if (i == 0) {
                    one.setTag(datasEntity.getId());
                    one.setText(datasEntity.getName());
                    oneSticky.setTag(datasEntity.getId());
                    oneSticky.setText(datasEntity.getName());

                } else if (i == 1) {
                    two.setTag(datasEntity.getId());
                    two.setText(datasEntity.getName());
                    twoSticky.setTag(datasEntity.getId());
                    twoSticky.setText(datasEntity.getName());
                } else if (i == 2) {
                    three.setTag(datasEntity.getId());
                    three.setText(datasEntity.getName());
                    threeSticky.setTag(datasEntity.getId());
                    threeSticky.setText(datasEntity.getName());
                }
            }
            headerRadioGroup.setOnCheckedChangeListener(new ThreeChildCheckListener(this, oneSticky, twoSticky, threeSticky));
            stickyRadioGroup.setOnCheckedChangeListener(new ChildCheckListener(this, one, two));
        }
    }


    @Override
    @OnClick(R.id.notice_close_btn)
    public void onClick(View v) {
        if (v.getId() == R.id.notice_close_btn) {
            String md5 = MiscUtils.md5(mNoticeView.getText().toString());
            PrefsHelper.putString2(activity, md5, "456");
            mNoticeRootView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_re_laoad) {
            //重新加载数据
            scheduleRefresh();
        }
    }


    /**
     * 切换列表/网格布局
     */
    public void switchLayoutManager() {
        // The adapter is toggled first, so isGridMode already reports the new state when the
        // layout manager is chosen.
        if (mAdapter != null && mRecyclerView != null) {
            mAdapter.toggleViewState();
            mRecyclerView.switchLayoutManager(isGridMode() ? gridLayoutManager : linearLayoutManager);
        }
    }

    public boolean isGridMode() {
        return mAdapter == null ? false : mAdapter.isSwitchViewState();
    }

    @Override
    public void onLoadMoreRequested() {
        // When MiscUtils.getNetworkType returns 0, the footer is marked as failed right away
        // without a request.
        if (MiscUtils.getNetworkType(activity) == 0) {
            mAdapter.loadMoreFail();
        } else {
            CommonUtils.log('e', "onLoadMoreRequested -- onLoadMoreRequestedcurPage =" + pageIndex + "all =" + pageCount);
            if (pageIndex >= pageCount) {
                mAdapter.loadMoreEnd();
            } else {
                // The page number is raised before the request. isRefreshing then blocks
                // pull-to-refresh until the request succeeds or fails.
                isRefreshing = true;
                isLoadingMore = true;
                pageIndex += 1;
                onLoadFinished(false, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRecyclerView.release();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getData() == null && isAdded()) {
            CommonUtils.showToast(activity, activity.getString(R.string.data_is_null));
        } else if (adapter instanceof CommonAdapter) {

            ItemInfo.DataEntity item = (ItemInfo.DataEntity) adapter.getData().get(position);
            StatInfo openStat = null;
            int selectedTagId = 0;
            if (headerSortView != null) selectedTagId = headerSortView.getSelectedTagId();

            // Type 2 items get no statistics record. Types 1 and 6 use goods_click, 3 shop_click,
            // 4 special_click and 7 ztc_click; any other type uses an empty key.
            if (item.getType() != 2) {
                String openStatKey = "";
                if (item.getType() == 1 || item.getType() == 6) openStatKey = "goods_click";
                else if (item.getType() == 3) openStatKey = "shop_click";
                else if (item.getType() == 4) openStatKey = "special_click";
                else if (item.getType() == 7) openStatKey = "ztc_click";
                openStat = StatisticsUtil.buildStatInfo(openStatKey, listType, menuBean.getId(), selectedTagId, 4, item
                        .getType(), 0, 0, item.getPid(), position);

            }

            if (item.getType() == 1 || item.getType() == 6) {
                // For types 1 and 6, the host is told to hide first when
                // AppConfig.isCallTaobaoClient is true.
                if (AppConfig.isCallTaobaoClient()) listener.onHide();
            }

            AdNavigator.openGoodsItem(activity, item, openStat);
        } else if (adapter instanceof HorizontalAdapter) {
            ActivityInfo.DataEntity.Activity2Entity activity2Entity = (ActivityInfo.DataEntity.Activity2Entity) adapter.getData().get
                    (position);
            int selectedTagId = 0;
            if (headerSortView != null) selectedTagId = headerSortView.getSelectedTagId();
            AdNavigator.openActivity2(activity, activity2Entity, listType, menuBean.getId(), position, selectedTagId);
        }
    }

    public String getMenuId() {
        return menuBean != null ? String.valueOf(menuBean.getId()) : null;
    }

    /**
     * 列表滚动回顶部
     */
    public void resetRecyclerPosition() {
        if (mRecyclerView != null) mRecyclerView.scrollToPosition(0);
    }

    /**
     * Returns the last visible adapter position, not a pixel offset.
     */
    public int getScrollOffset() {
        if (mRecyclerView == null) return 0;
        return CommonUtils.getLastVisiblePosition(mRecyclerView);
    }

    /**
     * Starts at 1, so until a response reports more pages, load-more ends after page 1.
     */
    int pageCount =1;
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Clears the red dot at the same index in both sort views so they stay in step.
     */
    public void setSortIndex(int index) {
        headerSortView.clearRedDot(index);
        stickySortView.clearRedDot(index);
    }

    /**
     * 设置默认排序
     */
    public boolean selectDefaultSort() {
        boolean menuAvailable = menuBean != null && menuBean.getChild() != null && menuBean.getChild().size() >= 2;
        if (menuAvailable && headerSortView.getSelectedViewId() != 0 && headerSortView.getSelectedViewId() != R.id.tv_sort_last_coupon) {
            int i = headerSortView.switchToNextSortTag();
            if (i != 0) headerSortView.requestSort(i, true);
            return true;
        }
        return false;
    }

    /**
     * Requests the sort through the header view, then marks the tag as selected in both views.
     */
    public void applySortIndex(int index) {
        if (headerSortView != null && stickySortView != null) {
            headerSortView.requestSort(index, true);
            headerSortView.selectByTagId(index);
            stickySortView.selectByTagId(index);
        }
    }

    public int getSortIndex() {
        return headerSortView == null ? 0 : headerSortView.getSelectedTagId();
    }


}
