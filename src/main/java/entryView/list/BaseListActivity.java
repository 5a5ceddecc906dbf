/*
 * Serves as the shared base for paged product lists shown in a pull-to-refresh frame around a
 * sticky recycler view. initViews reads the launch intent and the saved layout preference, builds
 * a one-column vertical manager and a two-column grid manager, and posts a delayed task on the
 * refresh frame. Subclasses then attach their adapter and issue requests from onRefreshBegin and
 * onLoadMoreRequested. Replies come back through onJsonResult or onResult, which end the refresh.
 * Scroll callbacks from the sticky view drive the progress bar and the back-to-top button, and
 * currentPage and totalPages are shared with subclasses to track paging.
 */
package entryView.list;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callback.JsonResultListener;
import app.callback.StateListener;

import baseclass.StatInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.xg.nine.R;

import common.CommonUtils;
import common.MiscUtils;
import common.PrefsHelper;
import common.ScrollUtils;

import entryView.base.BaseActivity;

import java.io.Serializable;

import org.json.JSONObject;

import widget.CircleImageView;
import widget.XgLoadMoreView;
import widget.PercentProgressBar;
import widget.StickyView;
import widget.XgGridLayoutManager;
import widget.XgLinearLayoutManager;
import widget.XgRecyclerView;

/**
 * 所有列表 基类
 */

public abstract class BaseListActivity extends BaseActivity implements StateListener, JsonResultListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {
    @BindView(R.id.content_view)
    protected PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.iv_switch_view)
    protected ImageView mIvSwitchView;

    @BindView(R.id.imagebutton_share)
    protected ImageView mBtnShare;

    @BindView(R.id.text_title)
    protected TextView mTvTitle;

    @BindView(R.id.progress_text_bar)
    protected PercentProgressBar mProgressTextBar;

    @BindView(R.id.sticky_view)
    StickyView mStickyView;

    @BindView(R.id.circle_iv_top)
    CircleImageView mIvTop;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    protected XgRecyclerView recyclerView;
    protected String title;
    protected String categoryId;

    /**
     * One-based page index: subclasses reset it to 1 on refresh and raise it before each load-more
     * request, and onResult lowers it again when a later page fails.
     */
    protected int currentPage = 1;
    /**
     * Subclasses raise it only when the server reports more than one page, so a single-page or
     * missing count keeps it at 1 and the first page already ends loading.
     */
    protected int totalPages = 1;//总页数
    /**
     * List kind from the intent extra "type". It is -1 when the extra is absent, and
     * CommonListActivity sends no request for that value.
     */
    protected int type;
    protected String headerTitle;

    protected StatInfo statInfo;

    protected XgLinearLayoutManager linearLayoutManager;
    protected XgGridLayoutManager gridLayoutManager;
    protected LinearLayout footerView;
    protected XgLoadMoreView loadMoreView;
    /**
     * Read from the same preference the subclasses write when the switch button is pressed, so the
     * list reopens in the layout last chosen.
     */
    private boolean gridMode = false;//列表布局显示模式

    @Override
    public int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
            headerTitle = intent.getStringExtra("title");
            Serializable obj = intent.getSerializableExtra("stat_info");

            // A missing or differently typed stat_info extra leaves statInfo null, and subclasses
            // check for null before filling it.
            if (obj instanceof StatInfo)
                statInfo = (StatInfo) obj;

            mTvTitle.setText(MiscUtils.decodeUrl(headerTitle));
        }

        boolean switchViewDefault = PrefsHelper.getBoolean(this, "switch_view_state", false);
        //切换布局 观察者列表布局显示模式
        mIvSwitchView.setImageResource(switchViewDefault ? R.drawable.switch_double : R.drawable.switch_single);

        // Keeps sideways swipes from starting a pull-to-refresh; this activity itself answers
        // checkCanDoRefresh and onRefreshBegin.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(this);

        gridMode = PrefsHelper.getBoolean(this, "switch_view_state", false);
        recyclerView = mStickyView.getRecyclerView();
        recyclerView.setScrollListenEnabled(true);

        linearLayoutManager = new XgLinearLayoutManager(this);
        // 1 = vertical
        linearLayoutManager.setListOrientation(1);
        // Two columns in grid mode: with switch_view_state true, the recycler view starts on this
        // manager and the icon shows switch_double.
        gridLayoutManager = new XgGridLayoutManager(this, 2);

        recyclerView.initLayoutManager(gridMode ? gridLayoutManager : linearLayoutManager);
        // Registers for onToggle and onIndexChanged, which drive the back-to-top button and the
        // progress bar.
        mStickyView.setStateListener(this);
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_list_footer_view, null);

        loadMoreView = new XgLoadMoreView();

        mPtrFrame.postDelayed(new RefreshFrameTask(this), 300);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            categoryId = intent.getStringExtra("id");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recyclerView.release();
    }

    /**
     * 是否允许下拉刷新
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return ScrollUtils.canPtrRefresh(frame, content, header);
    }

    @Override
    public void onJsonResult(JSONObject ret) {
        if (mPtrFrame != null) {
            // Every reply closes the refresh header, even one a subclass then finds empty, and the
            // switch button is made visible here on each reply.
            mPtrFrame.refreshComplete();
        }
        mIvSwitchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(String errCode, int errNo) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // A failed later page is asked for again: the page steps back and the footer offers a retry.
        if (currentPage > 1 && recyclerView.getAdapter() instanceof BaseQuickAdapter) {
            // Subclasses raise currentPage before requesting the next page, so stepping back makes
            // the retry ask for the same page: a failure while loading page 3 leaves currentPage
            // at 2 again.
            currentPage--;
            ((BaseQuickAdapter) recyclerView.getAdapter()).loadMoreFail();
        }
        CommonUtils.showToast(this, getString(R.string.net_error));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the spinner that CommonListActivity shows when it opens a goods item, once the
        // user comes back to this screen.
        if (mProgress != null)
            mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            case R.id.circle_iv_top://回到顶部
                if (recyclerView != null)
                    recyclerView.moveToPosition(0);
                break;
            case R.id.tv_re_laoad:
                //点击刷新
                mPtrFrame.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onToggle(boolean isTop) {
        // When isTop is true, the back-to-top button shows and the progress bar hides. Otherwise
        // the bar reappears only when a subclass has set a positive maximum from the server's
        // total.
        if (isTop) {
            mProgressTextBar.setVisibility(View.INVISIBLE);
            mIvTop.setVisibility(View.VISIBLE);
        } else {
            if (mProgressTextBar.getMaxValue() > 0)
                mProgressTextBar.setVisibility(View.VISIBLE);

            mIvTop.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onIndexChanged(int lastPosition) {
        // Positions beyond the list total are ignored. Below position 10, both the bar and the top
        // button are hidden; from 10 up, the bar shows the position, e.g. lastPosition 25 with
        // maximum 200 sets progress 25.
        if (lastPosition <= mProgressTextBar.getMaxValue()) {
            if (lastPosition < 10) {
                mProgressTextBar.setVisibility(View.INVISIBLE);
                mIvTop.setVisibility(View.GONE);
            } else {
                mProgressTextBar.setProgress(lastPosition);
            }

        }
    }
}
