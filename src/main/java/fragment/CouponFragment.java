/*
 * Shows a vertical list of shops for one menu entry, with a footer below the rows, inside a
 * pull-to-refresh page. The menu detail from the arguments goes to a ShopListPresenter, which
 * answers through the ShopViewListener callbacks. onShopsLoaded fills the adapter and updates the
 * host's count and top bar. onShowLoading toasts a network error and shows the reload layout when
 * nothing is listed. onHideLoading posts message 74 so handleMessage ends the refresh. A pull-down
 * calls loadShopListDetail, refreshData calls loadShopList, and a return to visibility runs an
 * expiry check. The host activity must implement PageHost, since onAttach casts it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.CouponAdapter;

import app.callback.PageHost;
import app.callback.ShopViewListener;

import baseclass.MainMenuDetail;
import baseclass.ShopInfo;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import common.CommonUtils;
import common.MainMenuHelper;

import home.ShopListPresenter;

import java.util.List;

import widget.HeaderFooterAdapter;
import widget.XgLinearLayoutManager;
import widget.XgRecyclerView;

public class CouponFragment extends RefreshBaseFragment implements ShopViewListener {

    private ShopListPresenter presenter;

    private MainMenuDetail menuDetail;

    /**
     * Host activity, set in onAttach and set to null in onDestroy; checkAndLoad tests it for null
     * before use.
     */
    PageHost pageCallback;

    private XgLinearLayoutManager layoutManager;

    CouponAdapter listAdapter;

    private HeaderFooterAdapter wrapperAdapter;

    private LinearLayout reloadLayout;

    XgRecyclerView recyclerView;

    LinearLayout footerView;

    /**
     * Built with the field so that initListeners adds, and onDestroy removes, the same instance.
     */
    private RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);


    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Posted by onHideLoading and handled here to end the pull-refresh indicator.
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
        // Throws ClassCastException if the activity does not implement PageHost.
        pageCallback = (PageHost) activity;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs once the activity exists, because checkLastPage reports to pageCallback, which
        // onAttach sets.
        checkLastPage();
    }

    @Override
    public void loadArguments() {
        Bundle args = getArguments();
        if(args!=null){
            // The "detail" entry may be absent; menuDetail then stays null and the presenter is
            // built with null.
            menuDetail = (MainMenuDetail) args.getSerializable("detail");
        }
        presenter = new ShopListPresenter(activity,menuDetail,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void initViews(View view) {

        reloadLayout = (LinearLayout) view.findViewById(R.id.layout_reload);
        recyclerView = (XgRecyclerView) view.findViewById(R.id.listView_goods);
        recyclerView.setHasFixedSize(true);
        layoutManager = new XgLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        initListeners();

        listAdapter = new CouponAdapter(activity);
        // Wraps the shop adapter so a footer row can follow the shop rows; the footer is added to
        // this wrapper before the wrapper is attached to the list.
        wrapperAdapter = new HeaderFooterAdapter(listAdapter);

        View footer = LayoutInflater.from(activity).inflate(
                R.layout.layout_list_footer_view, null);
        footerView = (LinearLayout) footer;
        addFooter(footerView);
        recyclerView.setAdapter(wrapperAdapter);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is detached from its scroll listener and cleared only if initViews ran; the
        // listener reference is dropped with it.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.removeAllViews();
            scrollListener = null;
            recyclerView = null;
        }
        if(listAdapter!=null){
            listAdapter.release();
            listAdapter=null;
        }
        presenter.stop();
        pageCallback=null;
    }

    private void initListeners(){

        // Both helpers receive this fragment rather than a detached callback.
        recyclerView.setOnLastVisibleListener(new CouponScrollListener(this));
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void addFooter(LinearLayout view) {
        TextView textView1 = (TextView) view.findViewById(R.id.tv_footer_1);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_footer_2);
        TextView textView3 = (TextView) view.findViewById(R.id.tv_footer_3);
        textView1.setText(getText(R.string.str_nine_footer_text_1));
        textView2.setText(getText(R.string.str_nine_footer_text_2));
        textView3.setText(getText(R.string.str_nine_footer_text_3));

        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Kept hidden until the first shop list arrives; onShopsLoaded makes it visible. INVISIBLE
        // keeps its space reserved, unlike GONE.
        view.setVisibility(View.INVISIBLE);
        wrapperAdapter.addFooterView(view);
    }

    @Override
    protected void refreshData() {
        presenter.loadShopList();
    }

    @Override
    protected void onVisibleAgain() {
        checkAndLoad();
    }

    @Override
    protected void checkLastPage() {
        // Missing keys read as 0 from the Bundle, so when both are missing 0 == 0 and the page
        // counts as the last one.
        int index = getArguments().getInt("INDEX");
        int total = getArguments().getInt("TOTAL");
        if (index == total)
            pageCallback.onLastPageReady();
    }

     @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the content is scrolled to its top, using the library's
        // default check.
        return com.chanven.lib.cptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.loadShopListDetail();
    }

    @Override
    public void onShopsLoaded(List<ShopInfo> shops) {
        // A null list is ignored, leaving the current views and host state untouched.
        if(shops!=null){
            reloadLayout.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);
            listAdapter.setShopList(shops);
            pageCallback.refreshTopBar(null);
            // The host receives the size of this batch, e.g. 20 for a 20-item list.
            pageCallback.updateCount(shops.size(), false);
            pageCallback.onContentShown();
        }
    }

    @Override
    public void onShowLoading() {
        // The reload layout appears and the host is told loading failed only when no rows are
        // shown; with rows already listed, only the toast appears.
        if (isListEmpty()) {
            reloadLayout.setVisibility(View.VISIBLE);
            pageCallback.setLoadSucceeded(false);
        }
        CommonUtils.showToast(getActivity(), getString(R.string.net_error));
    }

    @Override
    public void onHideLoading() {
        // With no handler the message is dropped, and the refresh indicator is not ended here.
        if (handler != null)
            handler.sendEmptyMessage(74);
    }

    @Override
    public void onEmpty() {
        scheduleRefresh();
    }

    /**
     * Synchronized on this fragment, so overlapping calls run one after another.
     */
    private synchronized void checkAndLoad() {
        MainMenuDetail menuDetail = loadDataOnce();
        if (menuDetail != null) {
            long updateTime = MainMenuHelper.getUpdateTime(activity,
                    String.valueOf(menuDetail.menuId));
            // Expired content is scrolled to the top and reloaded; fresh content is kept. The top
            // bar is refreshed in both cases.
            if (CommonUtils.isExpired(updateTime))
                resetAndReload();
            if (pageCallback != null)
                pageCallback.refreshTopBar(null);
        }
    }

    public MainMenuDetail loadDataOnce() {
        return menuDetail;
    }

    private void resetAndReload() {
        // Scrolling first means the reloaded list starts from its first row.
        recyclerView.scrollToPosition(0);
        scheduleRefresh();
    }

    public LinearLayoutManager getLayoutManager() {
        // GridLayoutManager extends LinearLayoutManager, so both branches return the same manager;
        // any other manager type gives null.
        return recyclerView.getLayoutManager() instanceof GridLayoutManager ? (GridLayoutManager) recyclerView
                .getLayoutManager() : (recyclerView.getLayoutManager() instanceof LinearLayoutManager) ? (LinearLayoutManager) recyclerView
                .getLayoutManager() : null;
    }

    public boolean isListEmpty() {
        // False when the list or adapter is not set up or has been released, so a destroyed
        // fragment never counts as empty.
        return recyclerView != null && listAdapter != null
                && listAdapter.getItemCount() < 1;
    }

}
