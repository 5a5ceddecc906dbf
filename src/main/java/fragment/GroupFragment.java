/*
 * Lists group-buy entries page by page under a header where a code can be entered, inside a
 * pull-to-refresh page with load-more. The arguments choose the source. from_main pages carry a
 * MainMenuDetail and use their own layout; other pages carry the GroupMenuInfo written by
 * newInstance. Either one goes to a GroupListPresenter. A pull-down resets currentPage to 1 and
 * requests that page. onGroupsLoaded compares currentPage with the reported page count to toggle
 * load-more and place the end-of-list footer. onGroupRemoved passes its text through the handler
 * as message 73 for a toast, and onHideLoading posts message 74 to end the refresh.
 */
package fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.GroupBuyAdapter;

import app.callback.GroupViewListener;
import app.callback.PageHost;

import baseclass.GroupListInfo;
import baseclass.GroupMenuInfo;
import baseclass.MainMenuDetail;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import common.CommonUtils;
import common.MainMenuHelper;

import entryView.MainConstants;

import home.GroupListPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import manage.AppCore;

import webview.GroupWebView;

import widget.XgLinearLayoutManager;
import widget.XgRecyclerView;

public class GroupFragment extends RefreshBaseFragment implements
		GroupViewListener, View.OnClickListener, com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener,
		MainConstants {

	/**
	 * checkLastPage reads "INDEX" and "TOTAL", and loadArguments reads "detail" only when
	 * "from_main" is not set.
	 */
	public static GroupFragment newInstance(int page, int total,
			GroupMenuInfo menuInfo) {
		GroupFragment fragment = new GroupFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("INDEX", page);
		bundle.putInt("TOTAL", total);
		bundle.putSerializable("detail", menuInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	private GroupMenuInfo menuInfo;

	MainMenuDetail menuDetail;

	/**
	 * Page count from the last loaded result. It stays 0 until a result arrives, so the footer
	 * reset in onRefreshBegin is skipped on the first refresh.
	 */
	protected int totalPages;
	protected boolean isLoading = false;
	protected boolean isLastPage = false;
	/**
	 * One-based page to request; reset to 1 on every pull-down refresh.
	 */
	protected int currentPage = 1;

    GroupListPresenter presenter;

	XgRecyclerView recyclerView;

	private XgLinearLayoutManager layoutManager;

	GroupBuyAdapter adapter;

	private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF headerFooterAdapter;

	private View reloadView;

	private LinearLayout footerView;

	private View headerView;

	private RecyclerView.OnScrollListener scrollListener = new GroupScrollListener(this);

	private EditText codeInput;

	private TextView confirmButton;

	PageHost host;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (PageHost) activity;
    }

    @Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		checkLastPage();
	}

	@Override
	public void loadArguments() {
		Bundle args = getArguments();
		if (args != null) {
			// from_main arguments use the "menu_detail" key, and menuId is set to "1" before the
			// presenter gets it. With no arguments at all, presenter stays null.
			if (args.getBoolean("from_main")) {
				menuDetail = (MainMenuDetail) args
						.getSerializable("menu_detail");
				menuDetail.menuId = "" + 1;
                presenter = new GroupListPresenter(getActivity(),menuDetail,this);
			} else {
                menuInfo = (GroupMenuInfo) args
                        .getSerializable("detail");
                presenter = new GroupListPresenter(getActivity(),menuInfo,this);
			}
		}
	}

    @Override
	public void initViews(View view) {
		reloadView =  view.findViewById(R.id.layout_reload);

		recyclerView = (XgRecyclerView) view.findViewById(R.id.listView_goods);
		recyclerView.setHasFixedSize(true);

		layoutManager = new XgLinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		addRecyclerListeners();
	}

    @Override
    protected void initContent(View view) {
        super.initContent(view);
        // The adapter and wrapper must exist before initHeader, which adds the header to the
        // wrapper. The wrapper is set on the list only after the header is in place. initHeader
        // also uses recyclerView, so initViews must have run first.
        adapter = new GroupBuyAdapter(activity);
        headerFooterAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(adapter);
        initHeader(view);
        initFooter(view);
        recyclerView.setAdapter(headerFooterAdapter);
        refreshLayout.setOnLoadMoreListener(new GroupLoadMoreListener(this));
        headerFooterAdapter.setOnItemClickListener(this);
    }

	@Override
	public int getLayoutId() {
		int temp = R.layout.fragment_group;
		boolean fromMain = getArguments().getBoolean("from_main");
		CommonUtils.log('i',
				"XG--->GroupFragment,getResourceId,from_main=" + fromMain);
		// from_main pages use their own layout; getArguments() is read here without a null check.
		if (fromMain) {
			temp = R.layout.fragment_group_main;
		}
		return temp;
	}

	@Override
	protected void refreshData() {
		// Every branch schedules the same refresh, whichever argument was supplied.
		if (menuInfo != null)
			scheduleRefresh();
		else if (menuDetail != null) {
			scheduleRefresh();
		} else {
			scheduleRefresh();
		}
	}

	@Override
	protected void onVisibleAgain() {
		checkAndRefresh();
	}

	private synchronized void checkAndRefresh() {
		// Only from_main pages set menuDetail, so pages built by newInstance skip the expiry check
		// and the top-bar refresh.
		if (menuDetail != null) {
			long updateTime = MainMenuHelper.getUpdateTime(activity,
					menuDetail.menuId + "");
			if (CommonUtils.isExpired(updateTime))
				resetAndReload();

			if (host != null) {
				host.refreshTopBar(null);
			}
		}
	}

	private void resetAndReload() {
		recyclerView.scrollToPosition(0);
		scheduleRefresh();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		return com.chanven.lib.cptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
        currentPage = 1;
        if (presenter != null) {
            // The boolean tells the presenter whether the page came from the main menu.
            presenter.loadGroupPage(menuDetail != null,currentPage);
        }
        //在刷新的时候刷新完成需要上拉才能加载
        if (totalPages > 1) {
            headerFooterAdapter.removeFooter(footerView);
            refreshLayout.setLoadMoreEnable(true);
        }
	}

    @Override
    public void onGroupsLoaded(GroupListInfo groupInfo) {
        refreshLayout.loadMoreComplete(false);
        // Example: currentPage 2 with all_page 2 makes isLastPage true, so load-more is turned off
        // and the footer is added. currentPage 1 of 3 leaves load-more on.
        totalPages = groupInfo.getAll_page();
        isLastPage = currentPage >= totalPages;
        if(isLastPage) {
            // 是最后一页
            refreshLayout.setLoadMoreEnable(false);
            // Removing before adding keeps the footer from being added twice when the last page
            // loads again.
            headerFooterAdapter.removeFooter(footerView);
            headerFooterAdapter.addFooter(footerView);
        }else{
            // 没到最后一页
            refreshLayout.setLoadMoreEnable(true);
        }
        host.refreshTopBar(null);
        // The second argument is true for any page after the first.
        adapter.updateData(groupInfo.getLists(),currentPage > 1);
        host.updateCount(groupInfo.getTotal(), false);
        showContent();
    }

    @Override
    public void onShowLoading() {
        // The header stays hidden while no rows exist. loadDataOnce is true when the list is set
        // up and empty, and that brings up the reload view.
        if (!adapter.hasData()) {
            headerView.setVisibility(View.INVISIBLE);
        }
        if(loadDataOnce()){
            reloadView.setVisibility(View.VISIBLE);
        }
        CommonUtils.showToast(getActivity(), getString(R.string.net_error));
    }

    @Override
    public void onHideLoading() {
        if (handler != null)
            handler.sendEmptyMessage(74);
    }

    /**
     * An empty result changes nothing; the current list stays as it is.
     */
    @Override
	public void onEmpty() {
	}

    @Override
	public void onGroupSelected(String url) {
		Intent intent = new Intent(AppCore.appContext, GroupWebView.class);
		intent.putExtra("KEY_WEBURL", url);
		intent.putExtra("KEY_WEB_TITLE",
				getString(R.string.shop_detail));
		intent.putExtra("KEY_GROUP_GOODS", true);
		startActivity(intent);
	}

	@Override
	public void onGroupRemoved(String message) {
		// The text goes through the handler as message 73 so that handleMessage shows the toast;
		// handler must be non-null here.
		Message msg = handler.obtainMessage();
		msg.what = 73;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	@Override
	protected void checkLastPage() {
		int index = getArguments().getInt("INDEX");
		int total = getArguments().getInt("TOTAL");
		if (index == total)
			host.onLastPageReady();
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 74:
			refreshLayout.refreshComplete();
			break;
		case 73:
			// An empty message falls back to the generic invalid-group string.
			if (!CommonUtils.isEmpty((String) msg.obj)) {
				CommonUtils.showToast(getActivity(), (String) msg.obj);
			} else {
				CommonUtils.showToast(getActivity(),
						getString(R.string.str_group_is_invailed));
			}

			break;
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
        // The adapter is released before the list is cleared. presenter is null-checked because it
        // is not created when there are no arguments.
        if(adapter!=null){
            adapter.release();
            adapter=null;
        }
		if (recyclerView != null) {
			recyclerView.removeOnScrollListener(scrollListener);
			recyclerView.removeAllViews();
			recyclerView = null;
		}
		if (presenter != null) {
            presenter.stop();
			presenter = null;
		}
        host = null;
	}

	/**
	 * Shows the header hidden in initHeader and the footer hidden in initFooter. The footer
	 * appears on screen only after onGroupsLoaded has added it to the adapter.
	 */
	private void showContent() {
		headerView.setVisibility(View.VISIBLE);
		reloadView.setVisibility(View.INVISIBLE);
        if(footerView.getVisibility()!=View.VISIBLE){
            footerView.setVisibility(View.VISIBLE);
        }
		host.onContentShown();
	}

	/**
	 * True only while the list and adapter exist and the adapter has no items; after onDestroy it
	 * returns false.
	 */
	public boolean loadDataOnce() {
		return recyclerView != null && adapter != null
				&& adapter.getItemCount() < 1;
	}

	private void initHeader(View rootView) {
		headerView = LayoutInflater.from(rootView.getContext()).inflate(
				R.layout.fig_groups_header, null);
        codeInput = (EditText) headerView.findViewById(R.id.fig_edit_s_code);
        // The host activity handles the code field's editor actions and, below, the confirm
        // button's clicks, so it must implement both listener interfaces or these casts fail.
        codeInput.setOnEditorActionListener((TextView.OnEditorActionListener)getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Long click is turned off only on Honeycomb and later.
            codeInput.setLongClickable(false);
        }
        headerView.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(params);
		headerView.setVisibility(View.INVISIBLE);
		headerFooterAdapter.addHeader(headerView);
        // Lets the list take focus before its children, such as the code field.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        confirmButton = (TextView) headerView
                .findViewById(R.id.fg_text_ok);
        confirmButton.setOnClickListener((View.OnClickListener) getActivity());
	}

	private void initFooter(View rootView) {
		// This branch is empty, so both kinds of page build the same footer.
		if (getArguments().getBoolean("from_main")) {

		}
		View vFooter = LayoutInflater.from(rootView.getContext()).inflate(
				R.layout.layout_list_footer_view, null);
		footerView = (LinearLayout) vFooter;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
		// Built hidden and not yet added to the adapter; onGroupsLoaded adds it on the last page.
		footerView.setVisibility(View.INVISIBLE);
	}

	private void addRecyclerListeners() {
		recyclerView.setOnPositionChangeListener(new GroupPositionListener(this));
		recyclerView.addOnScrollListener(scrollListener);
	}

	public LinearLayoutManager getLayoutManager() {
		// GridLayoutManager extends LinearLayoutManager, so both branches return the same manager;
		// any other type gives null.
		return recyclerView.getLayoutManager() instanceof GridLayoutManager ? (GridLayoutManager) recyclerView
				.getLayoutManager()
				: (recyclerView.getLayoutManager() instanceof LinearLayoutManager ? (LinearLayoutManager) recyclerView
						.getLayoutManager() : null);
	}

    private void submitCode() {
        if (codeInput != null) {
            String text = codeInput.getText().toString().trim();
            if (!CommonUtils.isEmpty(text)) {
                // Accepts 3 to 10 ASCII letters or digits. "AB12" goes to loadGroupByKey, while
                // "AB-12" or "ab" shows the code-not-exist toast.
                Pattern pattern = Pattern.compile("^[A-Za-z0-9]{3,10}$");
                final Matcher matcher = pattern.matcher(text);
                boolean result = matcher.matches();
                if (!result) {
                    CommonUtils.showToast(getActivity(),
                            getString(R.string.code_not_exist));
                } else {
                    presenter.loadGroupByKey(text);
                }
            } else {
                // Input that is empty after trimming brings a toast, refocuses the field and asks
                // the input method to show the keyboard.
                CommonUtils.showToast(getActivity(),
                        getString(R.string.code_not_empty));
                codeInput.requestFocus();
                ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).showSoftInput(codeInput, 2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm button is handled; any other view id is ignored.
        if(id == R.id.fg_text_ok){
            submitCode();
        }
    }

	@Override
	public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter,
			RecyclerView.ViewHolder holder, int position) {
		// The row position from the wrapper goes to the adapter unchanged.
		this.adapter.openDetail(position);
	}
}
