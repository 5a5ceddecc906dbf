/*
 * Shows a paged list of goods items whose request endpoint is picked by the intent's type, with a
 * button that switches between one- and two-column layouts. initViews builds a CommonAdapter over
 * the base recycler view. onRefreshBegin and onLoadMoreRequested set currentPage and call
 * requestData. Replies land in onJsonResult, which replaces or appends data. Item taps fill the
 * inherited statInfo before AdNavigator opens the item.
 */
package entryView.list;

import adapter.CommonAdapter;

import android.view.View;

import api.ApiClient;

import app.config.AppConfig;

import baseclass.ItemInfo;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;
import common.JsonUtils;
import common.MiscUtils;
import common.PrefsHelper;

import org.json.JSONObject;

public class CommonListActivity extends BaseListActivity {
    CommonAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();

        // Replaces the URL-decoded header title set by the base class with the raw title extra
        // read in initDatas.
        mTvTitle.setText(title);
        adapter = new CommonAdapter(null);
        recyclerView.bindAdapter(adapter);
        setItemClickListener();
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setPreLoadNumber(3);//还剩3项的时候去加载

        loadMoreView.setLoadEndText(getString(R.string.str_mu_you_le));
        adapter.setLoadMoreView(loadMoreView);

        // When getNetworkType returns 0, the adapter is bound to the recycler view before
        // setEmptyView, and the empty view's reload button is routed to onClick, which starts a
        // refresh.
        if (MiscUtils.getNetworkType(this) == 0) {
            if (adapter.isRecyclerViewMissing()) {
                adapter.bindToRecyclerView(recyclerView);
            }
            adapter.setEmptyView(R.layout.empty_view);
            adapter.getEmptyView().findViewById(R.id.tv_re_laoad).setOnClickListener(this);
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    private void requestData() {
        // Types 9, 1, 4 and 7 each use their own endpoint, and only type 9 passes the page as a
        // string; any other type, including the -1 default, sends no request.
        if (type == 9) {
            ApiClient.getCommonGoods(categoryId, String.valueOf(currentPage), this);
        }
        else if (type == 1) {
            ApiClient.getCategoryGoods(categoryId, currentPage, this);
        }
        else if (type == 4) {
            ApiClient.getActivityOperate(categoryId, currentPage, this);
        }
        else if (type == 7) {
            ApiClient.getCouponGoods(categoryId, currentPage, this);
        }
    }

    @Override
    public void onJsonResult(JSONObject ret) {
        super.onJsonResult(ret);
        String result = ret.optString("result");
        if (!CommonUtils.isEmpty(result)) {
            ItemInfo info = JsonUtils.parseObject(result, ItemInfo.class);
            // A reply whose data list is missing or empty changes nothing here, so the adapter
            // keeps its items and load-more state.
            if (info != null && info.getData() != null && info.getData().size() >= 1) {
                if (type == 4) {
                    // Items from type 4 lists are stamped type 4 so onItemClick records them as
                    // special_click.
                    for (ItemInfo.DataEntity entity : info.getData()) {
                        entity.setType(4);
                    }
                }
                if (info.getAll_page() > 1) {
                    totalPages = info.getAll_page();
                }

                mProgressTextBar.setMaxValue(info.getTotal());

                // With totalPages 3, page 3 ends loading and shows the end text, while page 2 lets
                // the next scroll near the bottom request page 3.
                if (currentPage >= totalPages) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }

                // Page 1 replaces the list, so a refresh drops earlier pages; later pages are
                // appended.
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
        gridLayoutManager.applySpanSizeLookup(new CommonListSpanSizeLookup(this));
    }

    /**
     * 切换布局 观察者列表布局显示模式
     */
    private void toggleLayoutMode() {
        adapter.toggleViewState();
        // The adapter's own view state decides the manager, the saved preference and the icon, so
        // all three stay in step after each toggle.
        recyclerView.switchLayoutManager(adapter.isSwitchViewState() ? gridLayoutManager : linearLayoutManager);
        PrefsHelper.putBoolean2(this, "switch_view_state", adapter.isSwitchViewState());
        mIvSwitchView.setImageResource(adapter.isSwitchViewState() ? R.drawable.switch_double : R.drawable.switch_single);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        currentPage = 1;
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Offline, the footer switches to its failure state and currentPage is left unchanged.
        if (MiscUtils.getNetworkType(this) == 0) {
            adapter.loadMoreFail();
        } else {
            CommonUtils.log('e', "onLoadMoreRequested -- onLoadMoreRequested" + "curPage =" + currentPage + "all =" + totalPages);
            if (currentPage >= totalPages) {
                adapter.loadMoreEnd();
            } else {
                // The page is raised before the request, and BaseListActivity.onResult lowers it
                // back on failure: with currentPage 2 of 5, page 3 is requested, and currentPage
                // returns to 2 if that fails.
                ++currentPage;
                requestData();
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        super.onItemClick(quickAdapter, view, position);
        ItemInfo.DataEntity entity1 = (ItemInfo.DataEntity) quickAdapter.getData().get(position);
        // Types 1 and 6 show the spinner when AppConfig.isCallTaobaoClient() is true; onResume in
        // the base class hides it again.
        if ((entity1.getType() == 1 || entity1.getType() == 6) && AppConfig.isCallTaobaoClient() && mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
        }

        String action = "";
        // Type 2 items skip statistics, and types not listed below leave the action empty. The
        // stored position is one-based, so the first item records 1.
        if (entity1.getType() != 2) {
            if (entity1.getType() == 1 || entity1.getType() == 6) {
                action = "goods_click";
            } else if (entity1.getType() == 3) {
                action = "shop_click";
            } else if (entity1.getType() == 4) {
                action = "special_click";
            } else if (entity1.getType() == 7) {
                action = "ztc_click";
            }

            if (statInfo != null) {
                statInfo.setKey(action);

                statInfo.setP(position + 1);
                statInfo.setType(entity1.getType());
                statInfo.setGood_type(entity1.getType());
                statInfo.setJ_id(entity1.getPid());
            }
        }
        AdNavigator.openGoodsItem(this, entity1, statInfo);
    }

}
