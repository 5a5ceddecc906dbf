/*
 * Drives a product search screen: the edit field, hot-word chips and history tags all lead to
 * doSearch, which resets the list, asks SearchHistoryPresenter for page 1 of the keyword and,
 * alongside it, asks AliSearch for sponsored items. Product results come back through
 * onSearchSuccess and onSearchFail, and ad results through onRequestAdSuccess and onRequestFail,
 * in either order. The adRequested and adLoaded flags let whichever side answers second decide
 * whether to show the no-goods guide or to append the sponsored entries after the last result
 * page. Later pages load through the adapter's load-more callback using the stored keyword, and a
 * saved preference picks grid or list layout.
 */
package entryView;

import adapter.CommonAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.config.SearchHistory;

import baseclass.ConfigInfo;
import baseclass.HotSearchBean;
import baseclass.ItemInfo;
import baseclass.StatInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnenor.mobile.search.AliSearch;
import com.telnenor.mobile.search.AliSearchAdInfo;
import com.telnenor.mobile.search.AliSearchListener;
import com.telnenor.mobile.search.AlimmSearchParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicDefaultHeader;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.google.android.flexbox.FlexboxLayout;
import com.umeng.analytics.MobclickAgent;
import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;
import common.PrefsHelper;
import common.StatisticsUtil;

import entryView.base.BaseActivity;

import home.SearchHistoryPresenter;
import contract.ListContract;

import java.util.ArrayList;
import java.util.List;

import service.XgService;

import share.StatisticsWrapper;

import widget.CircleImageView;
import widget.XgLoadMoreView;
import widget.MultipleStatusView;
import widget.PercentProgressBar;
import widget.WrapLayout;
import widget.XgGridLayoutManager;
import widget.XgLinearLayoutManager;
import widget.XgRecyclerView;

/**
 * Serves as the presenter's view, the ad listener, the list's item-click and load-more listener,
 * the pull-to-refresh handler and the edit field's editor-action listener; onClick is reached
 * through the bound views and through the reload button of the error empty view.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, ListContract.View2, AliSearchListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {


    @BindView(R.id.iv_switch_view)
    ImageView mIvSwitchView;
    @BindView(R.id.recyclerView)
    XgRecyclerView mRecyclerView;
    @BindView(R.id.edit_input)
    EditText editInput;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.status_view)
    MultipleStatusView statusView;
    @BindView(R.id.not_goods_guide_root)
    RelativeLayout notGoodsGuideRoot;
    @BindView(R.id.search_history_content)
    WrapLayout mSearchHistoryContent;
    @BindView(R.id.fl_everyong_search_content)
    FlexboxLayout mHotSearchLayout;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.search_history_root_view)
    RelativeLayout mSearchHistoryRoot;
    @BindView(R.id.btn_delete)
    TextView mBtnDeleteHistory;
    @BindView(R.id.progress_text_bar)
    PercentProgressBar mProgressTextBar;
    @BindView(R.id.search_history_root)
    RelativeLayout mLayoutHistory;
    @BindView(R.id.circle_iv_top)
    CircleImageView mIvtop;
    @BindView(R.id.content_view)
    PtrFrameLayout ptrFrame;
    @BindView(R.id.tv_everoyong_in_search)
    TextView tv_everoyong_in_search;
    /**
     * Holds both product entries and sponsored entries; its view-state flag decides grid or list
     * whenever the switch button is pressed.
     */
    CommonAdapter adapter;
    private SearchHistory dataManager = null;
    //历史数据
    ArrayList<String> historyList;

    /**
     * Both layout managers are built once in initViews and swapped by the switch button; only the
     * grid one carries the span lookup from setupSpanSizeLookup.
     */
    private XgLinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    SearchHistoryPresenter searchPresenter;
    /**
     * 联盟参数
     */
    private AliSearch aliSearch;
    private AlimmSearchParams searchParams;
    /**
     * Read by the scroll listener, which updates the back-to-top button only while this is false;
     * both search callbacks clear it.
     */
    private boolean loading = false;
    private boolean hasMore = false;
    /**
     * page is the last page requested for searchKeyword and is rolled back by one when a later
     * page fails or comes back empty; totalPage is the page count from the last non-empty result;
     * channel and channelCode are both read from the same channel extra.
     */
    private int page = 1, totalPage = 0, channelCode = 0, channel;
    private String refreshDataName = "refresh.data";
    /**
     * Sponsored results converted into list entries, emptied by each new search and appended only
     * once the last result page is on screen.
     */
    private ArrayList<ItemInfo.DataEntity> adItems; //存放在线广告
    /**
     * Set only by doSearch after the keyword passes validation; loadPage reads it for every page
     * after the first.
     */
    private String searchKeyword;
    /**
     * Sponsored-search settings read in initDatas and checked by isAdParamsInvalid before each ad
     * request.
     */
    private ConfigInfo.SubwayEntity subwayConfig;


    @Override
    public void setPresenter(ListContract.Presenter presenter) {
        attachPresenter((ListContract.Presenter) presenter);
    }

    public void attachPresenter(ListContract.Presenter presenter) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false stops a pull from ever starting a refresh.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_search_content;
    }

    @Override
    protected void initViews() {
        // The same saved flag picks the icon here and, further down, the grid layout (true) or the
        // list layout (false).
        boolean isSwitch = PrefsHelper.getBoolean(this, "switch_view_state", false);
        mIvSwitchView.setImageResource(isSwitch ? R.drawable.switch_double : R.drawable.switch_single);
        editInput.setFocusable(true);
        editInput.requestFocus();
        // The posted runnable forces the soft keyboard 300 ms later, after the immediate
        // showKeyboard request further down has already run.
        editInput.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(editInput, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
        editInput.addTextChangedListener(textWatcher);
        // Tapping the field reapplies the last history list given to showSearchHistory, if that
        // list has any entries.
        editInput.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
//                点击展示所有的历史记录
                if (CommonUtils.nonEmptyList(historyList)) {
                    showSearchHistory(historyList);
                }
            }
        });

        editInput.setOnEditorActionListener(this);
        initHotSearch();
        // Retry from the status view runs a fresh search with the field's current text.
        statusView.setRetryListener(new View.OnClickListener() {
            public void onClick(View v) {
                doSearch();
            }
        });

        CommonUtils.showKeyboard(editInput);


        // The classic header is installed and also registered as a UI handler so it follows the
        // pull; this activity supplies the refresh decision.
        PtrClassicDefaultHeader headerView = new PtrClassicDefaultHeader(this);

        ptrFrame.setHeaderView(headerView);
        ptrFrame.addPtrUIHandler(headerView);
        ptrFrame.setPtrHandler(this);

        // Must match the span of 2 that setupSpanSizeLookup returns for full-width rows.
        int spnSize = 2;
        gridLayoutManager = new XgGridLayoutManager(this, spnSize);

        linearLayoutManager = new XgLinearLayoutManager(this);

        mRecyclerView.setLayoutManager(isSwitch ? gridLayoutManager : linearLayoutManager);

        // The listener toggles the back-to-top button and redraws the progress bar.
        mRecyclerView.addOnScrollListener(scrollListener);

        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.main_bottom_line));
        ptrFrame.disableWhenHorizontalMove(true);

        adapter = new CommonAdapter(null);
        // Needs gridLayoutManager built already; the lookup reads adapter only when the grid lays
        // out rows.
        setupSpanSizeLookup();
        mRecyclerView.setAdapter(adapter);
        // Binding load-more to the recycler makes scrolling to the end call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        XgLoadMoreView loadMoreView = new XgLoadMoreView();
        loadMoreView.setLoadEndText(getString(R.string.str_mu_you_le));
        adapter.setLoadMoreView(loadMoreView);
        adapter.setOnItemClickListener(this);
        // initHistory reads dataManager, which initDatas assigns, so it depends on initDatas
        // having run first.
        initHistory();
    }

    /**
     * 在onResume里隐藏进度条
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the spinner that onItemClick shows before opening a goods item, once the user
        // comes back.
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * desc:初始化每日必搜数据
     */
    private void initHotSearch() {
        List<HotSearchBean> beens = XgService.getHotSearchList();
        // A missing or empty list hides both the heading and the chip container instead of leaving
        // an empty block.
        if (beens == null || beens.size() < 1) {
            tv_everoyong_in_search.setVisibility(View.GONE);
            mHotSearchLayout.setVisibility(View.GONE);
            return;
        }
        tv_everoyong_in_search.setVisibility(View.VISIBLE);
        mHotSearchLayout.setVisibility(View.VISIBLE);
        showHotSearchWords(beens);
    }

    /**
     * One chip is inflated per hot word; a present color string only switches the chip to the main
     * color with a stroked background, and the string's own value is never applied.
     */
    private void showHotSearchWords(List<HotSearchBean> data) {
        for (int index = 0; index < data.size(); index++) {
            TextView textView = (TextView) View.inflate(this, R.layout.search_list_item_view, null);
            HotSearchBean info = data.get(index);
            String hotWord = info.getName();
            String rankColor = info.getColor();
            if (!TextUtils.isEmpty(rankColor)) {
                textView.setTextColor(getResources().getColor(R.color.color_main));
                textView.setBackgroundResource(R.drawable.shape_main_color_stroke);
            }
            textView.setText(hotWord);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 20 dp right and 12 dp bottom margins space the chips as the flexbox wraps them.
            params.setMargins(0, 0, CommonUtils.dipToPxContext(this, 20), CommonUtils.dipToPxContext(this, 12));
            textView.setLayoutParams(params);
            // Each listener keeps its index and the shared list and looks up the bean only when
            // clicked.
            textView.setOnClickListener(new onHotSearchClickListener(index, data));
            mHotSearchLayout.addView(textView);
        }
    }

    /**
     * Click handler that carries one chip's position into searchHotWord.
     */
    private class onHotSearchClickListener implements View.OnClickListener {
        private int position;
        private List<HotSearchBean> data;

        public onHotSearchClickListener(int position, List<HotSearchBean> data) {
            this.position = position;
            this.data = data;
        }


        @Override
        public void onClick(View v) {
            searchHotWord(position, data);

        }
    }

    /**
     * desc:搜索热词
     */
    void searchHotWord(int position, List<HotSearchBean> data) {
        // A null entry at that index only shows a toast and starts nothing.
        HotSearchBean info = data.get(position);
        if (null == info) {
            CommonUtils.showToast(this, getString(R.string.data_is_null));
            return;
        }
        MobclickAgent.onEvent(SearchActivity.this, "ev_hot_words");
        // AdNavigator handles the hot word first; the field is then filled and searched only when
        // the word has a non-empty name.
        AdNavigator.openHotSearch(this, info);
        String word = info.getName();
        if (!TextUtils.isEmpty(word)) {
            editInput.setText(word);
            editInput.setSelection(word.length());
            doSearch();
        }
    }

    @Override
    protected void initDatas() {

        // channel defaults to 1 when the extra is absent, and it feeds the stats built in
        // onItemClick.
        Intent intent = getIntent();
        if (null != intent) {
            channel = intent.getIntExtra("channel", 1);
        }
        subwayConfig = AppConfig.getSubwayEntity();
        // The history singleton gets the application context; the presenter receives this activity
        // as its view together with that store.
        dataManager = SearchHistory.getInstance(this.getApplicationContext());
        searchPresenter = new SearchHistoryPresenter(this, this.dataManager);
        searchPresenter.showHistory();
        channelCode = getIntent().getIntExtra("channel", 1);
    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.close_button:
                if (editInput != null) {
                    editInput.setText("");
                }
                break;
            case R.id.tv_search:
                doSearch();
                break;
            // Delete asks for confirmation only when the presenter reports stored history.
            case R.id.btn_delete:
                if (searchPresenter.hasHistory()) {
                    showClearHistoryDialog();
                }
                break;
            // The adapter flag is toggled first, and the layout manager, the saved preference and
            // the icon are all read from it, so the four stay in agreement.
            case R.id.iv_switch_view:
                adapter.toggleViewState();
                mRecyclerView.switchLayoutManager(adapter.isSwitchViewState() ? gridLayoutManager : linearLayoutManager);
                PrefsHelper.putBoolean2(this, "switch_view_state", (adapter.isSwitchViewState()));
                mIvSwitchView.setImageResource(adapter.isSwitchViewState() ? R.drawable.switch_double : R.drawable.switch_single);
                break;
            // Jumping to the top also hides the button at once instead of waiting for the scroll
            // listener.
            case R.id.circle_iv_top:
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                if (mIvtop != null) {
                    mIvtop.setVisibility(View.GONE);
                }
                break;
            // Reload button inside the error empty view set up in onSearchFail.
            case R.id.tv_re_laoad:
                doSearch();
                break;
        }

    }

    /**
     * 弹出清除对话框
     */
    private void showClearHistoryDialog() {
        // currentDialog comes from the base class after onInitDialog; the two buttons can only be
        // found after setContentView has put the layout in place.
        onInitDialog(true);
        currentDialog.setContentView(R.layout.dialog_clear_history);
        currentDialog.show();
        TextView btnLeft = (TextView) currentDialog.findViewById(R.id.textview_btn_left);
        TextView btnRight = (TextView) currentDialog.findViewById(R.id.textview_btn_right);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onCloseDialog();
            }
        });
        // Confirming closes the dialog before asking the presenter to clear the history.
        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onCloseDialog();
                searchPresenter.clearHistory();
            }
        });
    }

    /**
     * 检测当前页是否已经是最后一页
     */
    private boolean isLastPage(ItemInfo itemList) {
        // A null result counts as not last; otherwise page 3 of all_page 3, or any page beyond it,
        // is last, while page 2 of 3 is not.
        if (itemList == null) {
            return false;
        }
        return page >= itemList.getAll_page();
    }


    private void onFirstPageShown() {
    }

    /**
     * 初始化历史数据
     */
    private void initHistory() {
        // The history block starts visible only if the store has entries; the tags themselves are
        // filled in by showSearchHistory.
        boolean hasData = dataManager.hasHistory();
        mLayoutHistory.setVisibility(hasData ? View.VISIBLE : View.GONE);
        // A tapped history tag goes into the field with the cursor at its end and is searched like
        // typed text.
        mSearchHistoryContent.setOnTagClickListener(new WrapLayout.onTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                editInput.setText(tag);
                editInput.setSelection(tag.length());
                doSearch();
            }
        });
    }


    @Override
    public void onSearchSuccess(ItemInfo itemList, String forSearch) {
        // Results that arrive after the activity starts finishing are ignored.
        if (!isFinishing()) {
            if (null != ptrFrame)
                ptrFrame.refreshComplete();
            loading = false;
            // Marks that the search has answered, so a later ad callback may show the guide or
            // append the sponsored entries itself.
            adLoaded = true;
            // A non-empty page hides the guide and the history, then replaces the list on page 1
            // or appends to it on later pages.
            if (itemList != null && null != itemList.getData() && itemList.getData().size() >= 1) {
                mIvSwitchView.setVisibility(View.VISIBLE);
                notGoodsGuideRoot.setVisibility(View.GONE);
                mSearchHistoryRoot.setVisibility(View.GONE);
                if (statusView != null) {
                    statusView.showContent();
                }
                // For example, page 1 of all_page 3 sets totalPage to 3 and keeps load-more open;
                // page 3 takes the last-page branch below.
                hasMore = !isLastPage(itemList);
                totalPage = itemList.getAll_page();
                if (page > 1) {
                    adapter.addData(itemList.getData());
                } else {
                    adapter.setNewData(itemList.getData());
                }

                // On the last page load-more is closed and any sponsored entries already received
                // go after the last product; if they arrive later, onRequestAdSuccess appends them
                // instead.
                if (page >= totalPage) {
                    adapter.loadMoreEnd(false);
                    //判断adItems是否为空，为空的话就不需要显示了
                    if (adItems != null && adItems.size() > 0) {
                        CommonUtils.log('e', "onRequestAdSuccess __addData");
                        adapter.addData(adItems);
                    }
                } else {

                    adapter.loadMoreComplete();
                }

                if (page == 1) {
                    // The maximum grows by the reported total only on page 1, on top of the 0 set
                    // in doSearch and any ad count already added; a total of 57 plus 5 ads gives
                    // 62, whichever side answers first.
                    mProgressTextBar.setMaxValue(mProgressTextBar.getMaxValue() + itemList.getTotal());
                }


                if (page == 1 && mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                    onFirstPageShown();
                }
            } else if (page > 1) {
                page--;
                adapter.loadMoreFail();
            } else if (itemList != null) {
                if (statusView != null) {
                    statusView.showContent();
                }
                // The no-goods guide appears here only if the ad response already came back empty,
                // failed or was skipped.
                // Otherwise onRequestAdSuccess decides when it arrives.
                if (adRequested && (adItems == null || adItems.size() < 1)) {
                    // Clearing the flag keeps this branch from firing again until the next ad
                    // callback sets it.
                    adRequested = false;
                    adapter.setEmptyView(R.layout.not_search_goods_guide);
                    mIvSwitchView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onSearchFail(String forSearch) {
        // A failure past page 1 rolls back the page counter so load-more repeats it; on page 1 an
        // error empty view with a reload button is shown.
        if (!isFinishing()) {
            loading = false;
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            } else {
                if (statusView != null) {
                    statusView.showContent();
                    // Attaches the adapter to the recycler when it reports none, before the empty
                    // view is set.
                    if (adapter.isRecyclerViewMissing())
                        adapter.bindToRecyclerView(mRecyclerView);
                    adapter.setEmptyView(R.layout.empty_view);
                    adapter.getEmptyView().findViewById(R.id.tv_re_laoad).setOnClickListener(this);
                    CommonUtils.showToast(SearchActivity.this, getString(R.string.net_error));
                }
            }
        }

    }


    @Override
    public void showSearchHistory(ArrayList<String> kyewordSearch) {
        // The list is kept for the field's click handler; an empty list leaves the block's
        // visibility as it is rather than hiding it.
        historyList = kyewordSearch;
        if (historyList != null && historyList.size() > 0) {
            mLayoutHistory.setVisibility(View.VISIBLE);
        }
        mSearchHistoryContent.setTags(kyewordSearch, this, 14, 0, 0, 0, 0, 10, 10, 10, 10);
    }

    @Override
    public void clearSearchHistory() {
        // Clearing removes every tag and then hides the history block.
        if (null != mSearchHistoryContent) {
            mSearchHistoryContent.removeAllViews();
            if (mLayoutHistory != null) {
                mLayoutHistory.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Any editor action, not only the search key, runs a search; returning true consumes the
        // action.
        doSearch();
        return true;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Text made only of spaces counts as empty, so it also hides the close button and
            // disables search.
            String keywords = editInput.getText().toString().trim();
            if (keywords == null || keywords.length() == 0) {
                //没有关键字的时候关闭按钮和搜索按钮状态
                closeButton.setVisibility(View.GONE);
                tvSearch.setEnabled(false);
            } else {
                //激活按钮和搜索按钮状态
                closeButton.setVisibility(View.VISIBLE);
                tvSearch.setEnabled(true);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        /**
         * @param stage
         *            RecyclerView.SCROLL_STATE_DRAGGING 即刻用手拖动 SCROLL_STATE_SETTLING; 手指离开屏幕，惯性作用 SCROLL_STATE_IDLE; //列表停止滑动
         */
        public void onScrollStateChanged(RecyclerView v, int stage) {
            // The cast works in both modes because GridLayoutManager extends LinearLayoutManager.
            if (stage == RecyclerView.SCROLL_STATE_IDLE) {
                if (!loading) {
                    // Any first fully visible position above 0 means the list has left its top, so
                    // the button is shown.
                    if (((LinearLayoutManager) v.getLayoutManager()).findFirstCompletelyVisibleItemPosition() > 0) {
                        if (mIvtop != null) {
                            mIvtop.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mIvtop != null) {
                            mIvtop.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only moves of more than 5 pixels in either direction redraw the progress bar and log
            // the delta.
            if (dy > 5 || dy < -5) {
                CommonUtils.log('i', "SearchActivity--->onScrolled,dy=" + dy);
                if (mProgressTextBar != null) {
                    mProgressTextBar.invalidate();
                }
            }
        }
    };

    /**
     * 加载某一页数据
     */
    private void loadPage(int page) {
        // The next page is fetched for the keyword of the current search, even if the user has
        // edited the field since page 1.
        String keyword = searchKeyword == null ? "" : searchKeyword;
        // An empty stored keyword shows a toast and sends no request.
        if (CommonUtils.isEmpty(keyword) || keyword.length() < 1) {
            CommonUtils.showToast(SearchActivity.this, getString(R.string.search_empty_tips));
            return;
        }
        searchPresenter.search(keyword, page, null, null);
    }

    /**
     * 根据对应的关键字进行搜索
     */
    final void doSearch() {
        // The list and the progress maximum are cleared before validation, so even a rejected
        // keyword clears the previous results.
        mProgressTextBar.setMaxValue(0);
        adapter.setNewData(null);
        CommonUtils.hideKeyboard(this);
        if (mIvtop != null) {
            mIvtop.setVisibility(View.GONE);
        }
        if (mSearchHistoryRoot != null) {
            mSearchHistoryRoot.setVisibility(View.GONE);
        }
        final String keyword = editInput.getText().toString().trim();
        if (CommonUtils.isEmpty(keyword) || keyword.length() < 1) {
            CommonUtils.showToast(SearchActivity.this, getString(R.string.search_empty_tips));
            return;
        }

        // A keyword that fails CommonUtils.isAlphanumeric gets its own toast and sends no request.
        if (!CommonUtils.isAlphanumeric(keyword)) {
            CommonUtils.showToast(SearchActivity.this, getString(R.string.search_normal_tips));
            return;
        }
        StatisticsWrapper.recordEventAlways(this, "ev_search");
        // page and searchKeyword are set only after validation, and old sponsored entries are
        // dropped before the new requests go out so they are never appended to the new results.
        page = 1;
        searchKeyword = keyword;
        if (adItems != null) {
            adItems.clear();
        }
        // The product search and the ad request go out back to back and answer independently.
        searchPresenter.search(keyword, page, null, null);
//        添加联盟
        requestAd(keyword);
        statusView.setVisibility(View.VISIBLE);
    }


    private void requestAd(String keyword) {
        // With unusable settings no ad request is made, but adRequested is still set so an empty
        // first result page can show the guide at once.
        if (isAdParamsInvalid()) {
            adRequested = true;
            return;
        }
        // A new AliSearch and a new parameter set are built for every search from the configured
        // id and price range.
        aliSearch = new AliSearch(this, subwayConfig.getPid());
        searchParams = new AlimmSearchParams();
        double startPrice = Double.parseDouble(subwayConfig.getBegin_price());
        double endPrice = Double.parseDouble(subwayConfig.getEnd_price());
        //设置查询范围
        searchParams.setGprice(startPrice, endPrice);
        /**
         * 设置tmall参数
         */
        if (subwayConfig.getIs_tmall() == 0) {

        } else if (subwayConfig.getIs_tmall() == 1) {
            // Mode 1 restricts results to mall items, mode 2 excludes them, and mode 0 leaves the
            // filter unset.
            searchParams.setIsmall(true);
        } else if (subwayConfig.getIs_tmall() == 2) {
            searchParams.setIsmall(false);
        }
        aliSearch.setOffset(keyword, searchParams, 0);
        aliSearch.setAliSearchListener(this);
        // The answer comes back through onRequestAdSuccess or onRequestFail on this activity.
        aliSearch.asynRequestAd(keyword, searchParams, subwayConfig.getNum());
    }

    @Override
    public void onBackPressed() {

        // Hides the spinner that onItemClick may have shown before leaving.
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
        }

        super.onBackPressed();
    }

    /**
     *
     * @return true:param is not ok
     */
    private boolean isAdParamsInvalid() {
        // A missing config, an empty id or price bound, or a count of 0 makes the settings
        // invalid; for example, a pid with an empty end_price sends no ad request.
        return (null == subwayConfig) || CommonUtils.isEmpty(subwayConfig.getPid())
                || CommonUtils.isEmpty(subwayConfig.getBegin_price()) || CommonUtils.isEmpty(subwayConfig.getEnd_price())
                || subwayConfig.getNum() == 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CommonUtils.log('i', "XG--->SearchActivity,onSaveInstanceState");
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed and dropped before the recycler is released and the base
        // class tears down.
        if (searchPresenter != null) {
            searchPresenter.destroy();
            searchPresenter = null;
        }
        mRecyclerView.release();
        super.onDestroy();
    }


    public void setupSpanSizeLookup() {
        // Loading, header, empty and footer rows take both columns so they stay full width in grid
        // mode; product rows take one.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spansize;
                switch (adapter.getItemViewType(position)) {
                    case BaseQuickAdapter.LOADING_VIEW:
                        spansize = 2;
                        break;
                    case BaseQuickAdapter.HEADER_VIEW:
                        spansize = 2;
                        break;
                    case BaseQuickAdapter.EMPTY_VIEW:
                        spansize = 2;
                        break;
                    case BaseQuickAdapter.FOOTER_VIEW:
                        spansize = 2;
                        break;
                    default:
                        spansize = 1;
                        break;
                }
                return spansize;
            }
        });
    }

    //请求联盟的开关
    private boolean adRequested = false;
    //展示联盟的开关
    private boolean adLoaded = false;

    @Override
    public void onRequestAdSuccess(List<AliSearchAdInfo> Data) {
        if (!isFinishing()) {
            // Set first so that a first result page which later comes back empty knows the ad side
            // has answered.
            adRequested = true;
            // An empty ad response shows the guide if the search already returned and the list
            // is empty.
            if (Data == null || Data.size() < 1) {
                // adLoaded is cleared here so a further empty ad response does not apply the guide
                // again.
                if (adLoaded && (adapter.getData() == null || adapter.getData().size() < 1)) {
                    adLoaded = false;
                    adapter.setEmptyView(R.layout.not_search_goods_guide);
                    mIvSwitchView.setVisibility(View.GONE);
                    CommonUtils.log('e', "onRequestAdSuccess -- setEmptyView");
                }
            } else {
                CommonUtils.log('e', "onRequestAdSuccess -- Data.size =" + Data.size());
                if (adItems == null) {
                    adItems = new ArrayList<>();
                }
                // Entries are rebuilt from scratch: is_tmall becomes 1 for mall items and 2
                // otherwise, prices become strings, and the image link uses the configured size;
                // the ad object is kept so onItemClick can route the click to it.
                adItems.clear();
                for (AliSearchAdInfo info : Data) {
                    ItemInfo.DataEntity entity = new ItemInfo.DataEntity();
                    entity.setTitle(info.getTitle());
                    entity.setIs_tmall(info.isMall() ? 1 : 2);
                    entity.setPrice(String.valueOf(info.getSellPrice()));
                    entity.setOriginal_price(String.valueOf(info.getGoodsPrice()));
                    entity.setBuy_num("已售" + info.getSell() + "件");
                    entity.setImg(info.getGoodsImgLink(subwayConfig.getSize()));
                    entity.setAliSearchAdInfo(info);
                    adItems.add(entity);
                }
                // Adds the ad count to the progress maximum; for example, 5 ads after a total of
                // 57 gives 62.
                mProgressTextBar.setMaxValue(mProgressTextBar.getMaxValue() + Data.size());
                // 如果该页面已经加载过则直接显示广告内容
                if (adLoaded && page >= totalPage) {
                    // If the search has already answered and reached its last page, for example
                    // page 1 of 1, the ads go straight to the end of the list; otherwise
                    // onSearchSuccess appends them on the last page.
                    adapter.addData(adItems);
                    mIvSwitchView.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    @Override
    public void onRequestFail(String keyword) {
        // A failed ad request is handled exactly like an empty one.
        onRequestAdSuccess(null);

    }


    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3 and page 2, page becomes 3 and loadPage(3) runs; at page 3 load-more is
        // simply closed.
        if (page >= totalPage) {
            adapter.loadMoreEnd(false);
        } else {
            page++;
            loadPage(page);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The adapter parameter hides the field of the same name; position indexes its data, which
        // holds both products and sponsored entries.
        if (null == adapter.getData()) {
            return;
        }
        ItemInfo.DataEntity info = (ItemInfo.DataEntity) adapter.getData().get(position);
        // Entries without an ad object are products: type 2 gets no stat, types 1 and 6 are goods
        // clicks, 3 shop, 4 special, 7 ztc, and any other type gets an empty event name.
        if (null == info.getAliSearchAdInfo()) {
            StatInfo statisticsInfo = null;
            if (info.getType() != 2) {
                int pid = info.getPid();
                String type = "";
                if (info.getType() == 1 || info.getType() == 6) {
                    type = "goods_click";
                } else if (info.getType() == 3) {
                    type = "shop_click";
                } else if (info.getType() == 4) {
                    type = "special_click";
                } else if (info.getType() == 7) {
                    type = "ztc_click";
                }
                // A pid of 0 falls back to the numeric id of the nested result when one is
                // present.
                if (pid == 0) {
                    if (info.getResult() != null) {
                        if (!CommonUtils.isEmpty(info.getResult().getId())) {
                            pid = Integer.valueOf(info.getResult().getId());
                        }
                    }
                }
                // Channel, type, pid and list position go into the stat; the other arguments are
                // fixed for this screen.
                statisticsInfo = StatisticsUtil.buildStatInfo(type, channel, 0, 0, 5, info.getType(), 0, 0, pid, position);
            }
            // Goods types show the spinner when AppConfig.isCallTaobaoClient() is true; onResume
            // and onBackPressed hide it again.
            if ((info.getType() == 1 || info.getType() == 6) && AppConfig.isCallTaobaoClient()) {
                mProgress.setVisibility(View.VISIBLE);
            }

            AdNavigator.openGoodsItem(this, info, statisticsInfo);

        } else {
            // Sponsored entries pass the click to their ad object, then upload a stat tagged with
            // the field's current text, which can differ from the searched keyword if the field
            // was edited.
            info.getAliSearchAdInfo().onClickAd(this);
            String keyword = editInput.getText().toString().trim();
            StatInfo statInfo = StatisticsUtil.buildStatInfo("ztc_good", channel,
                    0, 0, 5, info.getType(),
                    0, 0, info.getPid(), position);
            statInfo.setZtc_key(keyword);
            StatisticsUtil.uploadStat(statInfo);
        }
    }
}
