/*
 * Shows one shop's goods as a paged grid, with a header for postage text and coupons and a footer
 * button that switches to the next shop. Pages are requested through ApiClient.getShopGoods using
 * the inherited categoryId and currentPage. Those calls come from pull-to-refresh, load-more and
 * the next-shop tap. Each reply reaches onJsonResult, which updates the header, footer, share
 * content and totalPages, then replaces or appends rows. currentPage is reset to 1 before a fresh
 * load and advanced before a load-more request. Item taps fill statInfo and open the item through
 * AdNavigator.
 */
package entryView.list;

import adapter.ShopAdapter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiClient;

import app.config.AppConfig;

import baseclass.ItemInfo;
import baseclass.ShareContentEntity;
import baseclass.ShopListInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;
import common.JsonUtils;
import common.MiscUtils;
import common.QQShareManager;

import java.util.List;

import org.json.JSONObject;

import widget.ShopCouponView;

/**
 * 店铺商品列表页面
 */
public class ShopListActivity extends BaseListActivity {

    /**
     * Set from each parsed result; while it is still null, a share tap shows a toast instead of
     * the share dialog.
     */
    private ShareContentEntity shareContent;
    /**
     * This field and nextShopEntity both take getNext_shop in onJsonResult; this one drives
     * updateNextShopButton, while nextShopEntity supplies the id and title used when the footer
     * button is tapped.
     */
    private ShopListInfo.NextShopEntity nextShop;
    @BindView(R.id.shop_coupon_guide) ImageView mCouponGuide;
    ImageView headerImage;
    TextView postageInfo;
    TextView couponRightTag;
    View headerDivider;
    LinearLayout couponContainer;
    ShopAdapter shopAdapter;
    private View headerView;
    private TextView nextShopButton;
    /**
     * Footer that holds the next-shop button; it stays hidden until the first reply, and the
     * last-page branches re-attach it if the adapter has no footer.
     */
    private View footerView2;
    /**
     * Built on the first coupon-guide tap and reused for later taps.
     */
    private Dialog guideDialog;
    private ShopListInfo.NextShopEntity nextShopEntity;

    @Override protected void initViews() {
        super.initViews();
        mIvSwitchView.setVisibility(View.GONE);
        mBtnShare.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(gridLayoutManager);
        shopAdapter = new ShopAdapter();
        recyclerView.setAdapter(shopAdapter);
        initRefreshListener();
        initHeaderAndFooter();
        shopAdapter.setOnItemClickListener(this);
        // When MiscUtils.getNetworkType returns 0, an empty view with a reload button is prepared
        // up front; the adapter is bound to the RecyclerView first because setEmptyView with a
        // layout id inflates into it.
        if (MiscUtils.getNetworkType(this) == 0) {
            if (shopAdapter.isRecyclerViewMissing()) {
                shopAdapter.bindToRecyclerView(recyclerView);
            }
            shopAdapter.setEmptyView(R.layout.empty_view);
            shopAdapter.getEmptyView().findViewById(R.id.tv_re_laoad).setOnClickListener(this);
        }
    }

    /**
     * Header and footer are inflated once and attached here; onJsonResult only changes their
     * visibility and contents, so these references must exist before any reply arrives.
     */
    private void initHeaderAndFooter() {
        headerView = View.inflate(this, R.layout.header_shop, null);
        headerDivider = headerView.findViewById(R.id.line);
        couponRightTag = (TextView) headerView.findViewById(R.id.tv_coupon_right_tag);
        headerImage = (ImageView) headerView.findViewById(R.id.iv_header);
        postageInfo = (TextView) headerView.findViewById(R.id.tv_baoyou_info);
        couponContainer = (LinearLayout) headerView.findViewById(R.id.container_coupon);
        shopAdapter.setHeaderView(headerView);

        footerView2 = View.inflate(this, R.layout.common_footer, null);
        nextShopButton = (TextView) footerView2.findViewById(R.id.tv_next_shop);
        nextShopButton.setOnClickListener(this);
        footerView2.setVisibility(View.GONE);
        shopAdapter.setFooterView(footerView2);
    }

    /**
     * Only installs the grid's span-size lookup; pull-to-refresh itself is handled in
     * onRefreshBegin.
     */
    private void initRefreshListener() {
        gridLayoutManager.setSpanSizeLookup(new ShopListSpanSizeLookup(this));
    }

    @Override protected void initDatas() {
        super.initDatas();
        // Falls back to the shop string until a title is known; onJsonResult overwrites it once
        // title is non-empty.
        mTvTitle.setText(CommonUtils.isEmpty(title) ? getString(R.string.shop) : title);
    }

    @Override public void onJsonResult(JSONObject json) {
        super.onJsonResult(json);
        mIvSwitchView.setVisibility(View.GONE);
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        if (!CommonUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        footerView2.setVisibility(View.VISIBLE);
        String result = json.optString("result");
        if (!CommonUtils.isEmpty(result)) {
            // If a non-empty result fails to parse, the else branch below shows the empty view and
            // hides the coupon tag.
            ShopListInfo shopInfo = JsonUtils.parseObject(result, ShopListInfo.class);
            if (shopInfo != null) {
                nextShop = shopInfo.getNext_shop();
                updateNextShopButton();
                shareContent = shopInfo.getShare_content();
                ShopListInfo.ShopEntity shopEntity = shopInfo.getShop();
                if (shopEntity != null) {
                    headerView.setVisibility(View.VISIBLE);
                    if (!CommonUtils.isEmpty(shopEntity.getPostage())) {
                        postageInfo.setText(shopEntity.getPostage());
                        postageInfo.setVisibility(View.VISIBLE);
                    } else {
                        postageInfo.setVisibility(View.GONE);
                    }
                } else {
                    headerView.setVisibility(View.GONE);
                }
                nextShopEntity = shopInfo.getNext_shop();
                nextShopButton
                        .setVisibility(nextShopEntity != null && !CommonUtils.isEmpty(nextShopEntity.getId())
                                ? View.VISIBLE : View.GONE);
                // Coupons need a non-null, non-empty list; otherwise the container is made
                // INVISIBLE, so it keeps its space in the header, while the divider and guide icon
                // are GONE.
                if (shopEntity != null && shopEntity.getCoupon() != null && shopEntity.getCoupon().size() > 0) {
                    headerDivider.setVisibility(View.VISIBLE);
                    couponContainer.setVisibility(View.VISIBLE);
                    mCouponGuide.setVisibility(View.VISIBLE);
                    addCouponViews(shopEntity.getCoupon(), couponContainer);
                } else {
                    headerDivider.setVisibility(View.GONE);
                    couponContainer.setVisibility(View.INVISIBLE);
                    mCouponGuide.setVisibility(View.GONE);
                }

                totalPages = shopInfo.getAll_page();

                // Paging example: with all_page 3 and currentPage 3, load-more is disabled, its
                // listener is removed and the footer is re-added if missing; at currentPage 2 the
                // spinner is only completed, so the next scroll can request page 3.
                if (currentPage >= totalPages) {
                    shopAdapter.setEnableLoadMore(false);
                    shopAdapter.setOnLoadMoreListener(null, recyclerView);
                    if (shopAdapter.getFooterLayoutCount() < 1) {
                        shopAdapter.setFooterView(footerView2);
                    }
                } else {
                    shopAdapter.loadMoreComplete();
                }
                // Page 1, from a refresh or a switch to the next shop, replaces the rows; later
                // pages are appended to them.
                if (currentPage > 1) {
                    shopAdapter.addData(shopInfo.getData());
                } else {
                    shopAdapter.setNewData(shopInfo.getData());
                }
            } else {
                shopAdapter.setEmptyView(R.layout.empty_view);
                couponRightTag.setVisibility(View.GONE);
            }
        } else {
            shopAdapter.setEmptyView(R.layout.empty_view);
        }
    }

    private void addCouponViews(List<ShopListInfo.CouponEntity> coupons, LinearLayout parent) {
        // Clearing first stops repeated replies, such as a pull-to-refresh, from stacking a second
        // set of coupon views.
        parent.removeAllViews();
        for (ShopListInfo.CouponEntity entity : coupons) {
            ShopCouponView view = new ShopCouponView(this);
            view.setOnClickListener(new ShopCouponClickListener(this, entity));
            // A count of 0 or below marks the coupon as sold out, but it keeps its click listener
            // like the others.
            if (entity.getCouponNum() < 1) {
                view.setSoldOut();
            }
            view.setCondition(entity.getCouponCondition());
            view.setReducePrice(String.valueOf(entity.getCouponReducePrice()));
            parent.addView(view);
        }
    }

    @Override @OnClick({ R.id.shop_coupon_guide, R.id.imagebutton_share }) public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.shop_coupon_guide:
            showGuideDialog();
            break;
        case R.id.tv_next_shop:
            // Restarts paging for the next shop: page 1 makes onJsonResult replace the list, and
            // the new title is shown when that reply arrives.
            currentPage = 1;
            categoryId = nextShopEntity.getId();
            title = nextShopEntity.getSpecial();
            if (recyclerView != null) recyclerView.scrollToPosition(0);
            requestPage();
            break;
        case R.id.imagebutton_share:
            if (shareContent == null) {
                CommonUtils.showToast(this, "分享出现了点问题，暂时不能分享哦！");
                return;
            }
            QQShareManager.getInstance().showShareDialog(this, false, shareContent, null);
            break;
        default:
            break;
        }
    }

    /**
     * The activity itself is passed as the callback, so the reply comes back to onJsonResult.
     */
    private void requestPage() {
        ApiClient.getShopGoods(categoryId, currentPage, this);
    }

    @Override public void onItemClick(final BaseQuickAdapter adapter, View view, int pos) {
        super.onItemClick(adapter, view, pos);
        ItemInfo.DataEntity item = (ItemInfo.DataEntity) adapter.getData().get(pos);

        // Types 1 and 6 show the progress view before navigating, but only when the AppConfig
        // client check returns true.
        if ((item.getType() == 1 || item.getType() == 6)
                && AppConfig.isCallTaobaoClient()) {
            if (mProgress != null) {
                mProgress.setVisibility(View.VISIBLE);
            }
        }

        // Type 2 leaves statInfo untouched; every other type sets a key and a 1-based position, so
        // a tap on row 0 records 1. Types not listed here get an empty key.
        if (item.getType() != 2) {
            String key = "";
            if (item.getType() == 1 || item.getType() == 6) {
                key = "goods_click";
            } else if (item.getType() == 3) {
                key = "shop_click";
            } else if (item.getType() == 4) {
                key = "special_click";
            } else if (item.getType() == 7) {
                key = "ztc_click";
            }
            if (statInfo != null) {
                statInfo.setKey(key);
                statInfo.setP(pos + 1);
                statInfo.setType(item.getType());
                statInfo.setJ_id(item.getPid());
            }
        }
        AdNavigator.openGoodsItem(this, item, statInfo);
    }

    private void updateNextShopButton() {
        if (nextShop != null && !CommonUtils.isEmpty(nextShop.getId())) {
            nextShopButton.setVisibility(View.VISIBLE);
            nextShopButton.setText(R.string.go_next_special);
            nextShopButton.setOnClickListener(this);
        } else {
            nextShopButton.setVisibility(View.GONE);
        }
    }

    @Override public void onRefreshBegin(PtrFrameLayout frame) {
        currentPage = 1;
        ApiClient.getShopGoods(categoryId, currentPage, this);
    }

    private void showGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View contentView = LayoutInflater.from(this).inflate(R.layout.shop_guide, null);
            guideDialog.setContentView(contentView);
            Window dialogWindow = guideDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(dialogWindow.getAttributes());
        }
        guideDialog.show();
    }

    /**
     * Public with a single View parameter, the form an XML onClick handler takes; it does nothing
     * if the guide was never shown.
     */
    public void closeGuide(View view) {
        if (guideDialog != null) guideDialog.dismiss();
    }

    @Override public void onLoadMoreRequested() {
        // With network type 0 the adapter is marked as failed and no page is requested.
        if (MiscUtils.getNetworkType(this) == 0) {
            shopAdapter.loadMoreFail();
        } else {
            CommonUtils.log('e',
                    "onLoadMoreRequested -- onLoadMoreRequested" + "curPage =" + currentPage + "all =" + totalPages);
            // Same last-page handling as onJsonResult; otherwise the counter is advanced before
            // requestPage, so after page 1 of 3 the request asks for page 2.
            if (currentPage >= totalPages) {
                shopAdapter.setEnableLoadMore(false);
                shopAdapter.setOnLoadMoreListener(null, recyclerView);
                if (shopAdapter.getFooterLayoutCount() < 1) {
                    shopAdapter.setFooterView(footerView2);
                }
            } else {
                currentPage++;
                requestPage();
            }
        }
    }
}
