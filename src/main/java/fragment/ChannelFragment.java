/*
 * Shows one menu channel's goods in a sticky recycler view with a banner header, a footer and a
 * notice marquee. A saved preference picks list mode or a two-column grid. A MenuPresenter, built
 * from the menu arguments with this fragment, loads items on refresh and menu details on pull. The
 * GoodsViewListener callbacks here apply the results: goods and ads go to the adapter and header,
 * each menu's notice tip is cached for the top bar, and errors show the reload layout. Becoming
 * visible again reloads only when the menu's stored update time has expired.
 */
package fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.GoodsViewListener;
import app.callback.PageHost;
import baseclass.AdItem;
import baseclass.GoodsInfo;
import baseclass.MainMenuDetail;

import butterknife.BindView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import common.CommonUtils;
import common.MainMenuHelper;
import common.PrefsHelper;
import common.ScrollUtils;
import adapter.GoodsListAdapter;
import home.MenuPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import widget.HeaderFooterAdapter;
import widget.MarqueeTextView;
import widget.StickyView;
import widget.XgGridLayoutManager;
import widget.XgImageBanner;
import widget.XgLinearLayoutManager;
import widget.XgRecyclerView;

public class ChannelFragment extends RefreshBaseFragment implements GoodsViewListener {

    View headerView;
    XgRecyclerView recyclerView;
    HeaderFooterAdapter wrapperAdapter;
    GoodsListAdapter adapter;

    /**
     * Read in initViews from the "switch_view_state" preference; list mode is the default.
     */
    private boolean isListMode = true;
    public boolean isLoading;
    private MenuPresenter presenter;

    @BindView(R.id.notice_content) MarqueeTextView mNoticeView;
    @BindView(R.id.sticky_view) StickyView mStickyView;

    protected XgImageBanner banner;
    private MainMenuDetail menuDetail = null;
    private boolean isDataLoaded = false;
    /**
     * Reset to 0 on each showGoods.
     */
    private int loadedCount = 0;
    XgGridLayoutManager gridLayoutManager;
    XgLinearLayoutManager linearLayoutManager;
    PageHost listener;
    private LinearLayout footerView;
    private LinearLayout reloadLayout;
    /**
     * Created lazily by saveTip; each element is a one-entry map from a menu id to that menu's
     * notice tip.
     */
    private List<Map<Integer, String>> pageTips = null;
    /**
     * Delays in milliseconds: footerDelay for posting ChannelLoadRunnable after goods arrive,
     * adDelay for posting ChannelEmptyRunnable on the banner.
     */
    private long footerDelay = 800L;
    private long adDelay = 300L;

    private RecyclerView.OnScrollListener scrollListener = new ChannelScrollListener(this);

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            // Message 74 is sent by onHideLoading; it ends the pull-to-refresh on the handler's
            // thread.
            case 74:
                refreshLayout.refreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement PageHost or the cast throws ClassCastException.
        listener = (PageHost) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // super first runs BaseFragment's loadOrRefresh.
        checkLastPage();
    }

    @Override
    public void loadArguments() {
        Bundle bundle = getArguments();
        if(bundle != null){
            menuDetail = (MainMenuDetail) bundle.getSerializable("detail");
        }
        // Called from BaseFragment.onCreate; the presenter is built even when menuDetail is null.
        presenter = new MenuPresenter(getActivity(), menuDetail, this);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy has already cleared and nulled the handler, so a late onHideLoading
        // posts nothing.
        super.onDestroy();
        if(recyclerView != null){
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.removeAllViews();
            scrollListener = null;
            recyclerView = null;
        }
        if(adapter != null){
            adapter.clear();
            adapter = null;
        }

        if(banner != null){
            banner.pauseScroll();
            banner.removeAllViews();
            banner = null;
        }
        // presenter is always set in loadArguments, so it needs no null check here.
        presenter.stop();
        listener = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel;
    }

    public MainMenuDetail getMenuDetail() {
        return menuDetail;
    }

    protected void setupFooter() {
        TextView footerText1 = (TextView) footerView.findViewById(R.id.tv_footer_1);
        TextView footerText2 = (TextView) footerView.findViewById(R.id.tv_footer_2);
        TextView footerText3 = (TextView) footerView.findViewById(R.id.tv_footer_3);
        footerText1.setText(getText(R.string.str_nine_footer_text_1));
        footerText2.setText(getText(R.string.str_nine_footer_text_2));
        footerText3.setText(getText(R.string.str_nine_footer_text_3));
        // The footer stays invisible until onGoodsLoaded shows it.
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setVisibility(View.INVISIBLE);
        wrapperAdapter.addFooterView(footerView);
    }

    protected void setupHeader(){
        // Inflated without a parent. showAdsAndGoods calls this again when the wrapper has no
        // header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.channel_header_layout, null);
        banner = (XgImageBanner) headerView.findViewById(R.id.banner);
        wrapperAdapter.addHeaderView(headerView);
    }

    @Override
    public void initViews(View rootView) {
        // The same flag picks both the layout manager and the adapter mode. List mode gives the
        // vertical linear manager and adapter mode 1; grid mode gives a two-span grid and adapter
        // mode 2.
        isListMode = PrefsHelper.getBoolean(getActivity(), "switch_view_state", true);
        footerView = (LinearLayout) LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_list_footer_view, null);
        reloadLayout = (LinearLayout) rootView.findViewById(R.id.layout_reload);
        recyclerView = mStickyView.getRecyclerView();
        recyclerView.setHasFixedSize(true);

        linearLayoutManager = new XgLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置成垂直排列，默认即是
        gridLayoutManager = new XgGridLayoutManager(activity, 2);
        // ChannelSpanSizeLookup decides how many of the two spans each position takes.
        gridLayoutManager.setSpanSizeLookup(new ChannelSpanSizeLookup(this));
        recyclerView.setLayoutManager(isListMode ? linearLayoutManager : gridLayoutManager);
        addScrollListener();

        adapter = new GoodsListAdapter(getActivity(), recyclerView, isListMode ? 1 : 2);
        // Header and footer are added to the wrapper, so it must exist before setupHeader and
        // setupFooter run. The goods adapter gets the wrapper as its listener, and the wrapper is
        // what the list shows.
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        setupHeader();
        setupFooter();
        adapter.setListener(wrapperAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        mNoticeView.setFocusable(true);
        mNoticeView.setHorizontallyScrolling(true);
    }

    private void addScrollListener(){
        recyclerView.addOnScrollListener(scrollListener);
    }


    @Override
    protected void refreshData() {
        // A visibility refresh loads menu items, while a pull (onRefreshBegin) loads the menu
        // detail.
        presenter.loadMenuItems();
    }

    @Override
    protected void onVisibleAgain() {
        refreshIfNeeded();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return ScrollUtils.canPtrRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.loadMenuDetail();
    }

    @Override
    public void onGoodsLoaded(GoodsInfo response) {
        MainMenuDetail menu = getMenuDetail();
        if(menu != null){
            // The server notice is cached under the menu id so onVisibleAgain can restore the top
            // bar; menuId must parse as an integer.
            saveTip(Integer.parseInt(menu.menuId), response.serverNotice);
        }
        reloadLayout.setVisibility(View.GONE);
        listener.refreshTopBar(response.serverNotice);
        footerView.setVisibility(View.VISIBLE);
        // Ads and the header are set up before the goods list is handed to the adapter.
        showAdsAndGoods(response);
        showGoods(response);

        listener.setLoadSucceeded(true);
        listener.onLoadFinished();
        listener.onContentShown();

    }

    /**
     * pageTips is a list of single-entry maps, each read as menuId to tip. A match is replaced
     * only when the new tip is non-empty and differs from the old one, so an empty new tip keeps
     * the old one. Returns true on any match, so saveTip adds no duplicate.
     */
    private boolean updateTipIfExists(int menuId, String tip){
        boolean isExists = false;
        int total = pageTips.size();
        for(int i = 0; i < total; i++){
            Map<Integer, String> item = pageTips.get(i);
            Set<Map.Entry<Integer, String>> entry = item.entrySet();
            int key2 = 0;
            String value = null;
            // Each map holds one entry, so this loop just reads it; with more entries, the last
            // one seen would win.
            for(Map.Entry<Integer, String> i2 : entry){
                key2 = i2.getKey();
                value = i2.getValue();
            }
            if(key2 == menuId){
                if(!CommonUtils.isEmpty(tip) && !tip.equals(value)){
                    Map<Integer, String> item2 = new HashMap<>();
                    item2.put(key2, tip);
                    // Removing and then inserting at i keeps the position. The loop breaks right
                    // after, so the shifted indexes are not read again.
                    pageTips.remove(i);
                    pageTips.add(i, item2);// 替换该菜单的提示信息
                }
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    private void saveTip(int menuId, String tip){
        if(pageTips == null){
            pageTips = new ArrayList<>();
        }
        // Trace: with pageTips [{5:"A"}], saveTip(5, "B") puts {5:"B"} at index 0; saveTip(5, "")
        // keeps "A"; saveTip(7, "C") finds no match and appends {7:"C"}.
        boolean isExists = updateTipIfExists(menuId, tip);
        if(!isExists){
            Map<Integer, String> item = new HashMap<>();
            item.put(menuId, tip);
            pageTips.add(item);// 添加该菜单的提示信息
        }
    }

    /**
     * Returns the tip of the first matching menu id, or null when none is cached. A cached empty
     * tip is returned as it is.
     */
    private String getTip(int menuId){
        if(pageTips != null && pageTips.size() > 0){
            int total = pageTips.size();
            for(int i = 0; i < total; i++){
                Map<Integer, String> item = pageTips.get(i);
                Set<Map.Entry<Integer, String>> entry = item.entrySet();
                int key2 = 0;
                String value = null;
                for(Map.Entry<Integer, String> i2 : entry){
                    key2 = i2.getKey();
                    value = i2.getValue();
                }
                if(key2 == menuId){
                    return value;
                }
            }
        }
        return null;
    }


    private void showGoods(GoodsInfo response){
        isDataLoaded = true;
        loadedCount = 0;

        boolean hasHeader = false;
        // The first item counts as a header when its navigat_tip is non-empty, so the list must
        // hold at least one item. Example: 11 items with a tip on the first gives goodsCount 10
        // and hasHeader true.
        if(!CommonUtils.isEmpty(response.getItemList().get(0).navigat_tip)){
            hasHeader = true;
        }
        int goodsCount = hasHeader ? response.getItemList().size() - 1 : response.getItemList().size();
        listener.updateCount(goodsCount, hasHeader);
        // goodsSum must be a decimal integer string, or parseInt throws.
        adapter.setGoodsList(response.getItemList(), Integer.parseInt(response.goodsSum), String.valueOf(menuDetail.menuId));// 添加表格数据
    }

    private void scrollToLastItem(){
        // The current view mode is read now and passed to ChannelLoadRunnable, which runs after
        // footerDelay (800 ms).
        int layoutMode = adapter.getViewMode();
        recyclerView.postDelayed(new ChannelLoadRunnable(this, layoutMode), footerDelay);
    }

    public void showAdBanner(ArrayList<AdItem> adList){
        // Posts ChannelEmptyRunnable on the banner after adDelay (300 ms).
        banner.postDelayed(new ChannelEmptyRunnable(this), adDelay);
    }

    private void showAdsAndGoods(GoodsInfo goodsInfo){
        ArrayList<AdItem> adList = goodsInfo.getAdList();

        // A null ad list and an empty one both take the no-ad branch.
        boolean adShown = adList != null && adList.size() > 0;

        if(adShown){
            boolean hasHeader = wrapperAdapter.hasHeader();
            if(!hasHeader){
                setupHeader();
            }
            showAdBanner(adList);
            scrollToLastItem();
            adapter.setHeaderShown(true);

            View content = headerView.findViewById(R.id.sticky_root_view);
            // ChannelLayoutListener gets the header's sticky_root_view and is added on each call
            // that has ads.
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ChannelLayoutListener(this, content));
        }else{
            scrollToLastItem();
            adapter.setHeaderShown(false);
        }
    }

    @Override
    public void onShowLoading() {
        // The reload layout and the failed state are set only when the list is empty; the
        // network-error toast shows in every case.
        if(isEmptyList()){
            reloadLayout.setVisibility(View.VISIBLE);
            listener.setLoadSucceeded(false);// 当列表数据无时，一律需要显示“加载失败“界面
        }
        CommonUtils.showToast(activity, getString(R.string.net_error));
    }

    @Override
    public void onHideLoading() {
        // handler is null after onDestroy, and no message is sent while the activity is finishing.
        if(handler != null && !getActivity().isFinishing()){
            handler.sendEmptyMessage(74);
        }
    }

    @Override
    public void onEmpty() {
        scheduleRefresh();
    }

    @Override
    protected void checkLastPage() {
        // This is the last page when the INDEX argument equals TOTAL.
        if(getArguments().getInt("INDEX") == getArguments().getInt("TOTAL")){
            listener.onLastPageReady();
        }
    }

    public void scrollToTop() {
        if(recyclerView != null){
            recyclerView.scrollToPosition(0);
        }
    }

    public boolean isEmptyList(){
        // Returns false when the list or adapter is gone, so onShowLoading then only shows the
        // toast.
        return recyclerView != null && adapter != null && adapter.getGoodsCount() < 1;
    }

    private void postRefreshCheck(){
        if(handler != null){
            // Posts ChannelInitRunnable after 300 ms; skipped once onDestroy has nulled the
            // handler.
            handler.postDelayed(new ChannelInitRunnable(this), 300L);
        }
    }

    private synchronized void refreshIfNeeded(){
        MainMenuDetail menu = getMenuDetail();
        if(menu != null){
            // Only an expired update time schedules a reload. The cached tip goes to the top bar
            // either way, and it is null if no goods have loaded for this menu.
            boolean isExpired = CommonUtils.isExpired(MainMenuHelper.getUpdateTime(activity, String.valueOf(menu.menuId)));
            if(isExpired){
                postRefreshCheck();
            }
            String tip = getTip(Integer.parseInt(menu.menuId));
            listener.refreshTopBar(tip);
        }
    }

    public LinearLayoutManager getLayoutManager(){
        LinearLayoutManager manager = null;
        // GridLayoutManager extends LinearLayoutManager, so both branches return a
        // LinearLayoutManager. The result is null when the list has no manager of either kind.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
            manager = (GridLayoutManager) recyclerView.getLayoutManager();
        }else if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
            manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        return manager;
    }

}
