/*
 * Shows a paged list of search advertisement entries for the category id from the intent, sharing
 * refresh, paging and scroll handling with BaseListActivity. onRefreshBegin and
 * onLoadMoreRequested set currentPage and call requestData, and onJsonResult places each reply
 * into a SearchADListAdapter. A tap records a type 7 statistic, moves the stat's parent ids one
 * step along and opens the entry through AdNavigator.
 */
package entryView.list;

import adapter.SearchADListAdapter;

import android.view.View;

import api.ApiClient;

import baseclass.SearchADListInfo;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;
import common.JsonUtils;
import common.MiscUtils;
import common.PrefsHelper;
import common.StatisticsUtil;

import org.json.JSONObject;

public class SearchADListActivity extends BaseListActivity {
    SearchADListAdapter adapter;

    @Override
    protected void initViews() {
        // Unlike CommonListActivity, the title is not replaced, so the header keeps the
        // URL-decoded title from the base class.
        super.initViews();

        adapter = new SearchADListAdapter(null);
        recyclerView.bindAdapter(adapter);
        setItemClickListener();
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setPreLoadNumber(3);

        loadMoreView.setLoadEndText(getString(R.string.str_mu_you_le));
        adapter.setLoadMoreView(loadMoreView);

        // When getNetworkType returns 0, an empty view is shown whose reload button leads to
        // onClick and a fresh refresh.
        if (MiscUtils.getNetworkType(this) == 0) {
            if (adapter.isRecyclerViewMissing()) {
                adapter.bindToRecyclerView(recyclerView);
            }
            adapter.setEmptyView(R.layout.empty_view);
            adapter.getEmptyView().findViewById(R.id.tv_re_laoad).setOnClickListener(this);
        }
    }

    private void requestData() {
        // The same endpoint serves every page; categoryId comes from the "id" extra read in
        // initDatas.
        ApiClient.getAntistop(categoryId, currentPage, this);
    }

    @Override
    public void onJsonResult(JSONObject ret) {
        super.onJsonResult(ret);
        String result = ret.optString("result");
        if (!CommonUtils.isEmpty(result)) {
            SearchADListInfo info = JsonUtils.parseObject(result, SearchADListInfo.class);
            // No minimum item count is checked here, so an empty page 1 clears the list and still
            // updates the load-more state.
            if (info != null) {
                if (info.getAll_page() > 1) {
                    totalPages = info.getAll_page();
                }

                mProgressTextBar.setMaxValue(info.getTotal());

                CommonUtils.log('e', "curpage =" + currentPage + "all =" + totalPages + adapter.isLoadMoreEnable());
                // A page equal to or beyond totalPages shows the end footer; e.g. page 1 with
                // all_page 1 ends at once, because totalPages stays 1.
                if (currentPage >= totalPages) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }

                if (currentPage > 1) {
                    adapter.addData(info.getData());
                } else {
                    adapter.setNewData(info.getData());
                }
            }
        }
    }

    @OnClick
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_switch_view:
                toggleLayoutMode();
                break;
            default:
                break;
        }
    }

    private void setItemClickListener() {
        gridLayoutManager.applySpanSizeLookup(new SearchADListSpanSizeLookup(this));
    }

    /**
     * 切换布局 观察者列表布局显示模式
     */
    private void toggleLayoutMode() {
        adapter.toggleDoubleColumn();
        // The adapter's double-column flag picks the manager, the preference and the icon, so they
        // stay in step.
        recyclerView.switchLayoutManager(adapter.isDoubleColumn() ? gridLayoutManager : linearLayoutManager);
        PrefsHelper.putBoolean2(this, "switch_view_state", adapter.isDoubleColumn());
        mIvSwitchView.setImageResource(adapter.isDoubleColumn() ? R.drawable.switch_double : R.drawable.switch_single);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        currentPage = 1;
        requestData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        super.onItemClick(quickAdapter, view, position);
        SearchADListInfo.DataEntity entity = (SearchADListInfo.DataEntity) quickAdapter.getData().get(position);
        if (statInfo != null) {
            statInfo.setKey("ztc_click");
            statInfo.setType(7);
            statInfo.setGood_type(7);
            // The entry id is a string parsed with Integer.valueOf, which throws
            // NumberFormatException if it is not numeric.
            statInfo.setJ_id(Integer.valueOf(entity.getId()));
            statInfo.setP(position + 1);
        }
        // The click is uploaded before the parent ids change, so the record carries the chain as
        // it was on this screen.
        StatisticsUtil.uploadStat(statInfo);
        if (statInfo != null) {
            // The old father id becomes the grandpa id, and the clicked entry's id becomes the new
            // father id unless equals reports them the same; AdNavigator then receives the updated
            // chain.
            statInfo.setGrandpa_id(statInfo.getFather_id());
            if (entity != null && !CommonUtils.isEmpty(entity.getId()) && !entity.getId().equals(statInfo.getFather_id()))
                statInfo.setFather_id(Integer.valueOf(entity.getId()));
        }
        AdNavigator.openAdSearch(this, entity, statInfo);
    }

    @Override
    public void onLoadMoreRequested() {
        if (MiscUtils.getNetworkType(this) == 0) {
            adapter.loadMoreFail();
        } else {
            CommonUtils.log('e', "onLoadMoreRequested -- onLoadMoreRequested" + "curPage =" + currentPage + "all =" + totalPages);
            // Raising currentPage before the request pairs with the step back in
            // BaseListActivity.onResult when the request fails.
            if (currentPage >= totalPages) {
                adapter.loadMoreEnd();
            } else {
                ++currentPage;
                requestData();
            }
        }
    }
}
