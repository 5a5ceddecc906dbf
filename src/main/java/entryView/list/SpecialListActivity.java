/*
 * Shows one activity's goods, grouped under logo rows, in a list that switches between grid and
 * linear layouts, with a header that holds a banner and up to four logo images. Pages are
 * requested through ApiClient.getActiveGoods from onRefreshBegin. onJsonResult flattens the groups
 * into one row list, builds a header chosen by the group count and sets up the footer's
 * next-activity button. Tapping a header logo finds the matching logo row and scrolls the current
 * layout manager to it. Item taps skip logo rows, record a position that leaves the logos out, and
 * open the child through AdNavigator.
 */
package entryView.list;

import adapter.SpecialAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiClient;

import app.config.AppConfig;

import baseclass.ActivityListInfo;
import baseclass.ShareContentEntity;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;
import common.JsonUtils;
import common.MiscUtils;
import common.PrefsHelper;
import common.QQShareManager;
import common.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

import manage.AppCore;
import manage.NineApplication;

import network.ImageLoader;

import org.json.JSONObject;

/**
 * 专场分类页面
 */
public class SpecialListActivity extends BaseListActivity {

    private ShareContentEntity shareContent;
    /**
     * Footer whose next-activity button updateNextActiveButton looks up on every reply; it stays
     * hidden until a reply or an onResult call arrives.
     */
    private View footerView3;
    /**
     * Set from each reply; the footer button reads its id and title.
     */
    private ActivityListInfo.NextActiveEntity nextActiveEntity;
    SpecialAdapter specialAdapter;

    @Override protected void initViews() {
        super.initViews();
        mBtnShare.setVisibility(View.VISIBLE);
        // Starts with no data; the first reply fills it through setNewData.
        specialAdapter = new SpecialAdapter(null);
        recyclerView.setAdapter(specialAdapter);
        initRefreshListener();
        specialAdapter.setOnItemClickListener(this);
        footerView3 = View.inflate(this, R.layout.common_footer, null);
        specialAdapter.setFooterView(footerView3);
        footerView3.setVisibility(View.GONE);
        mIvSwitchView.setVisibility(View.VISIBLE);
        mProgressTextBar.setVisibility(View.INVISIBLE);
        // As in the shop list, network type 0 binds the adapter first so the layout-id empty view
        // can be inflated into the RecyclerView.
        if (MiscUtils.getNetworkType(this) == 0) {
            if (specialAdapter.hasNoRecyclerView()) {
                specialAdapter.bindToRecyclerView(recyclerView);
            }
            specialAdapter.setEmptyView(R.layout.empty_view);
            specialAdapter.getEmptyView().findViewById(R.id.tv_re_laoad).setOnClickListener(this);
        }
    }

    /**
     * Unlike the shop list, this does not call super.onJsonResult, and an empty result leaves the
     * list, header and title unchanged.
     */
    @Override public void onJsonResult(JSONObject json) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        footerView3.setVisibility(View.VISIBLE);
        String result = json.optString("result");
        if (!CommonUtils.isEmpty(result)) {
            if (!CommonUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            ActivityListInfo activityInfo = JsonUtils.parseObject(result, ActivityListInfo.class);
            if (activityInfo != null) {
                shareContent = activityInfo.getShare_content();
                totalPages = activityInfo.getAll_page();
                List<ActivityListInfo.DataEntity> dataEntities = activityInfo.getData();
                // Flattening example: two groups with three and two children give seven rows,
                // [logo, c, c, c, logo, c, c]; with a single group no logo row is added and only
                // its children appear.
                List<ActivityListInfo.DataEntity.ChildEntity> listData = new ArrayList<>();
                for (int i = 0; i < dataEntities.size(); i++) {
                    ActivityListInfo.DataEntity dataEntity = dataEntities.get(i);
                    ActivityListInfo.DataEntity.ChildEntity childEntity =
                            new ActivityListInfo.DataEntity.ChildEntity();
                    if (dataEntities.size() > 1) {
                        // The boolean setLogo marks this as a logo row, which onItemClick,
                        // resolveTargetPosition and scrollToPosition count; the next calls copy
                        // the group's logo and location.
                        childEntity.setLogo(true);
                        childEntity.setLogo(dataEntity.getLogo());
                        childEntity.setLocation(dataEntity.getLocation());
                        listData.add(childEntity);
                    }
                    if (dataEntity.getChild() != null && dataEntity.getChild().size() > 0) {
                        for (ActivityListInfo.DataEntity.ChildEntity entity : dataEntity.getChild()) {
                            listData.add(entity);
                        }
                    }
                }
                updateHeader(activityInfo);
                nextActiveEntity = activityInfo.getNext_active();
                updateNextActiveButton();
                // Always replaces every row, so each reply shows exactly the rows it carries.
                specialAdapter.setNewData(listData);
            }
        }
    }

    private void updateNextActiveButton() {
        // The button is found in the footer on each call rather than kept in a field; it shows
        // only for a next activity with a non-empty id.
        TextView nextShopButton = (TextView) footerView3.findViewById(R.id.tv_next_shop);
        if (nextActiveEntity != null && !CommonUtils.isEmpty(nextActiveEntity.getId())) {
            nextShopButton.setVisibility(View.VISIBLE);
            nextShopButton.setText(R.string.go_next_special);
            nextShopButton.setOnClickListener(this);
        } else {
            nextShopButton.setVisibility(View.GONE);
        }
    }

    /**
     * 创建Header
     */
    private void updateHeader(ActivityListInfo activityInfo) {
        // Only a non-null active gets a header. Group counts one to four each pick a layout with
        // that many logo slots; any other count leaves headView null when it reaches
        // setHeaderView.
        if (activityInfo.getActive() != null) {
            View headView = null;
            List<ActivityListInfo.DataEntity> logos = activityInfo.getData();
            if (logos.size() == 4) {
                headView = createFourImageHeader(activityInfo.getActive(), logos);
            } else if (logos.size() == 3) {
                headView = createThreeImageHeader(activityInfo, logos);
            } else if (logos.size() == 2) {
                headView = createTwoImageHeader(activityInfo, logos);
            } else if (logos.size() == 1) {
                headView = createOneImageHeader(activityInfo.getActive());
            }
            specialAdapter.setHeaderView(headView);
        }
    }

    private View createTwoImageHeader(ActivityListInfo activityInfo, List<ActivityListInfo.DataEntity> logos) {
        View headView2 = LayoutInflater.from(this).inflate(R.layout.activity_topic_item_head_two, null);
        ImageView headBanner = (ImageView) headView2.findViewById(R.id.iv_topic_two_head_banner);
        ImageView logo_one = (ImageView) headView2.findViewById(R.id.iv_two_left);
        ImageView logo_two = (ImageView) headView2.findViewById(R.id.iv_two_right);

        LinearLayout.LayoutParams logo_one_params = (LinearLayout.LayoutParams) logo_one.getLayoutParams();
        LinearLayout.LayoutParams logo_two_params = (LinearLayout.LayoutParams) logo_two.getLayoutParams();
        // Each logo is a square with sides of AppCore.platformId / 2; a value of 1080 gives 540 by
        // 540.
        logo_one_params.width = AppCore.platformId / 2;
        logo_one_params.height = AppCore.platformId / 2;
        logo_two_params.width = AppCore.platformId / 2;
        logo_two_params.height = AppCore.platformId / 2;

        logo_one.setOnClickListener(this);
        logo_two.setOnClickListener(this);

        loadBanner(activityInfo.getActive(), headBanner);
        // Index 0 fills the left image and index 1 the right one, both loaded through the
        // application context.
        for (int i = 0; i < logos.size(); i++) {
            ActivityListInfo.DataEntity entity = logos.get(i);
            String logo_url = entity.getImgUrl();
            if (i == 0) {
                ImageLoader.loadImageForced(NineApplication.getInstance(), entity.getImgUrl(), logo_one);
            }
            if (i == 1) {
                ImageLoader.loadImageForced(NineApplication.getInstance(), entity.getImgUrl(), logo_two);
            }
        }
        return headView2;
    }

    private View createThreeImageHeader(ActivityListInfo activityInfo, List<ActivityListInfo.DataEntity> logos) {
        View headView3 = LayoutInflater.from(this).inflate(R.layout.activity_topic_item_head_three, null);
        ImageView headBanner = (ImageView) headView3.findViewById(R.id.iv_topic_three_head_banner);
        ImageView logo_one = (ImageView) headView3.findViewById(R.id.iv_three_left);
        ImageView logo_two = (ImageView) headView3.findViewById(R.id.iv_three_right_top);
        ImageView logo_three = (ImageView) headView3.findViewById(R.id.iv_three_right_bottom);

        LinearLayout.LayoutParams logo_one_params = (LinearLayout.LayoutParams) logo_one.getLayoutParams();
        LinearLayout.LayoutParams logo_two_params = (LinearLayout.LayoutParams) logo_two.getLayoutParams();
        LinearLayout.LayoutParams logo_three_params = (LinearLayout.LayoutParams) logo_three.getLayoutParams();
        // Sizing example with AppCore.platformId 900: the left logo is 300 wide and 600 plus 4dp
        // (in pixels) tall, and each right logo is 600 wide and 300 tall, so the two stacked right
        // images match the left height apart from the 4dp.
        logo_one_params.width = AppCore.platformId / 3;
        logo_one_params.height = AppCore.platformId - logo_one_params.width + CommonUtils.dipToPxContext(this, 4);
        logo_two_params.width = AppCore.platformId - logo_one_params.width;
        logo_two_params.height = AppCore.platformId / 3;
        logo_three_params.width = AppCore.platformId - logo_one_params.width;
        logo_three_params.height = AppCore.platformId / 3;

        logo_one.setOnClickListener(this);
        logo_two.setOnClickListener(this);
        logo_three.setOnClickListener(this);

        loadBanner(activityInfo.getActive(), headBanner);
        for (int i = 0; i < logos.size(); i++) {
            ActivityListInfo.DataEntity entity = logos.get(i);
            String logo_url = entity.getImgUrl();
            if (i == 0) {
                // Indexes 0, 1 and 2 fill the left, right-top and right-bottom images, each with
                // its own placeholder and error drawable.
                ImageLoader.loadImagePlaceholder(NineApplication.getInstance(), entity.getImgUrl(),
                        R.drawable.img_three_left, R.drawable.img_three_left, logo_one);
            }
            if (i == 1) {
                ImageLoader.loadImagePlaceholder(NineApplication.getInstance(), entity.getImgUrl(),
                        R.drawable.img_three_right, R.drawable.img_three_right, logo_two);
            }
            if (i == 2) {
                ImageLoader.loadImagePlaceholder(NineApplication.getInstance(), entity.getImgUrl(),
                        R.drawable.img_three_right, R.drawable.img_three_right, logo_three);
            }
        }
        return headView3;
    }

    private View createOneImageHeader(ActivityListInfo.ActiveEntity active) {
        View headView1 = LayoutInflater.from(this).inflate(R.layout.activity_topic_item_head_one, null);
        ImageView headBanner = (ImageView) headView1.findViewById(R.id.iv_topic_one_head_banner);
        TextView tvPostage = (TextView) headView1.findViewById(R.id.tv_baoyou_info);
        TextView tvTime = (TextView) headView1.findViewById(R.id.tv_time);

        // The postage tip and the days text each show only when non-empty; this layout has the
        // banner but no logo images.
        if (!CommonUtils.isEmpty(active.getPostage_tip())) {
            tvPostage.setVisibility(View.VISIBLE);
            tvPostage.setText(active.getPostage_tip());
        } else {
            tvPostage.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmpty(active.getDays())) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(active.getDays());
        } else {
            tvTime.setVisibility(View.GONE);
        }
        loadBanner(active, headBanner);
        return headView1;
    }

    private View createFourImageHeader(ActivityListInfo.ActiveEntity active, List<ActivityListInfo.DataEntity> logos) {
        View headView4 = LayoutInflater.from(this).inflate(R.layout.activity_topic_item_head_four, null);
        ImageView logo_one = (ImageView) headView4.findViewById(R.id.iv_four_left_top);
        ImageView logo_two = (ImageView) headView4.findViewById(R.id.iv_four_right_top);
        ImageView logo_three = (ImageView) headView4.findViewById(R.id.iv_four_left_bottom);
        ImageView logo_fo = (ImageView) headView4.findViewById(R.id.iv_four_right_bottom);

        LinearLayout.LayoutParams logo_one_params = (LinearLayout.LayoutParams) logo_one.getLayoutParams();
        LinearLayout.LayoutParams logo_two_params = (LinearLayout.LayoutParams) logo_two.getLayoutParams();
        LinearLayout.LayoutParams logo_three_params = (LinearLayout.LayoutParams) logo_three.getLayoutParams();
        LinearLayout.LayoutParams logo_four_params = (LinearLayout.LayoutParams) logo_fo.getLayoutParams();

        // Integer division comes before the multiply: with AppCore.platformId 1001 the base is
        // 500, not 500.5, and the product near 355 is truncated by the int cast. Widths are left
        // to the layout.
        logo_one_params.height = (int) (1.0f * (AppCore.platformId / 2) * 0.71);
        logo_two_params.height = (int) (1.0f * (AppCore.platformId / 2) * 0.71);
        logo_three_params.height = (int) (1.0f * (AppCore.platformId / 2) * 0.71);
        logo_four_params.height = (int) (1.0f * (AppCore.platformId / 2) * 0.71);

        logo_one.setOnClickListener(this);
        logo_two.setOnClickListener(this);
        logo_three.setOnClickListener(this);
        logo_fo.setOnClickListener(this);

        ImageView banner = (ImageView) headView4.findViewById(R.id.iv_topic_four_head_banner);
        loadBanner(active, banner);
        // Index i fills left-top, right-top, left-bottom and right-bottom in that order, which
        // matches the logo numbers 1 to 4 used in onClick.
        for (int i = 0; i < logos.size(); i++) {
            ActivityListInfo.DataEntity entity = logos.get(i);
            String logo_url = entity.getImgUrl();
            if (i == 0) {
                ImageLoader.loadImagePlaceholder(NineApplication.getInstance(), entity.getImgUrl(),
                        R.drawable.img_four_type, R.drawable.img_four_type, logo_one);
            }
            if (i == 1) {
                ImageLoader.loadImagePlaceholder(NineApplication.getInstance(), entity.getImgUrl(),
                        R.drawable.img_four_type, R.drawable.img_four_type, logo_two);
            }
            if (i == 2) {
                ImageLoader.loadImagePlaceholder(NineApplication.getInstance(), entity.getImgUrl(),
                        R.drawable.img_four_type, R.drawable.img_four_type, logo_three);
            }
            if (i == 3) {
                ImageLoader.loadImagePlaceholder(NineApplication.getInstance(), entity.getImgUrl(),
                        R.drawable.img_four_type, R.drawable.img_four_type, logo_fo);
            }
        }
        return headView4;
    }

    private void loadBanner(ActivityListInfo.ActiveEntity active, ImageView banner) {
        // Replaces the banner's layout params with full width and a height of AppCore.platformId /
        // 3; the banner is hidden when active is null or has no top image.
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppCore
                .platformId / 3));
        if (active != null) {
            if (!CommonUtils.isEmpty(active.getTop_img())) {
                ImageLoader.loadImagePlaceholder(this, active.getTop_img(), R.drawable.brand_goods_default,
                        R.drawable.brand_goods_default, banner);
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void initRefreshListener() {
        // Installs the span-size lookup on the grid layout manager, which is the one in use while
        // the switch state is on.
        gridLayoutManager.setSpanSizeLookup(new SpecialListSpanSizeLookup(this));
    }

    @Override public void onResult(String suffixUrl, final int what) {
        super.onResult(suffixUrl, what);
        footerView3.setVisibility(View.VISIBLE);
        CommonUtils.showToast(this, getString(R.string.net_error));
    }

    @Override @OnClick({ R.id.iv_switch_view, R.id.imagebutton_share }) public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.iv_switch_view:
            toggleSwitchView();
            break;
        // Each logo maps to its 1-based place in the header: left or left-top is 1, the right or
        // right-top image is 2, the third image is 3 and the four-image right-bottom is 4.
        case R.id.iv_four_left_top:
        case R.id.iv_three_left:
        case R.id.iv_two_left:
            int position = resolveTargetPosition(1);
            scrollToPosition(position);
            break;
        case R.id.iv_four_right_top:
        case R.id.iv_three_right_top:
        case R.id.iv_two_right:
            position = resolveTargetPosition(2);
            scrollToPosition(position);
            break;
        case R.id.iv_four_left_bottom:
        case R.id.iv_three_right_bottom:
            position = resolveTargetPosition(3);
            scrollToPosition(position);
            break;
        case R.id.iv_four_right_bottom:
            position = resolveTargetPosition(4);
            scrollToPosition(position);
            break;
        case R.id.tv_next_shop:
            currentPage = 1;
            categoryId = nextActiveEntity.getId();
            title = nextActiveEntity.getTitle();
            if (recyclerView != null) recyclerView.scrollToPosition(0);
            // autoRefresh shows the pull indicator and leads into onRefreshBegin, which requests
            // page 1 for the new categoryId; the new title is shown once that reply arrives.
            mPtrFrame.autoRefresh();
            break;
        case R.id.imagebutton_share:
            if (shareContent == null) {
                CommonUtils.showToast(this, "没有获取到分享信息，暂时不能分享哦！建议刷新后重试");
                return;
            }
            QQShareManager.getInstance().showShareDialog(this, false, shareContent, null);
            break;
        default:
            break;
        }
    }

    /**
     * 点击顶部活动banner跳转到具体的位置
     *
     * @param pos 点击的是第几个图片
     */
    private int resolveTargetPosition(int pos) {
        // Counts logo rows while walking the list; from the pos-th logo row onward, the first row
        // with a non-zero location wins and its location is returned, and if none qualifies pos
        // itself is returned. Example: rows [logo loc 0, a loc 0, logo loc 5] with pos 2 return 5;
        // with pos 1 no row qualifies, so 1 comes back.
        int index;
        int targetPosition = pos;
        int position = pos;
        int logoIndex = 0;
        for (index = 0; index < specialAdapter.getData().size(); index++) {
            ActivityListInfo.DataEntity.ChildEntity entity = (ActivityListInfo.DataEntity.ChildEntity) specialAdapter
                    .getData()
                    .get(index);
            if (entity.isLogo()) {
                logoIndex++;
            }
            if (logoIndex == position) {
                if (entity.getLocation() != 0) {
                    targetPosition = entity.getLocation();
                    break;
                }
            }
        }
        return targetPosition;
    }

    /**
     * The target is the row where the position-th logo is counted. With rows [logo, a, logo, b] and
     * position 2, index 2 is found, so the scroll goes to 3.
     */
    private void scrollToPosition(int position) {
        int index;
        int targetPosition = position;
        int logoIndex = 0;
        for (index = 0; index < specialAdapter.getData().size(); index++) {
            ActivityListInfo.DataEntity.ChildEntity entity = (ActivityListInfo.DataEntity.ChildEntity) specialAdapter
                    .getData()
                    .get(index);
            if (entity.isLogo()) {
                logoIndex++;
            }
            if (logoIndex == targetPosition) {
                targetPosition = index;
                break;
            }
        }
        // The +1 steps past the header at adapter position 0. If the logo count never reaches the
        // target, the raw value plus one is used, so 5 becomes 6.
        position = targetPosition + 1;
        // Uses whichever layout manager toggleSwitchView last installed, so the target lands at
        // the top in both grid and linear modes.
        if (specialAdapter.isSwitchViewState()) {
            gridLayoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 单双列模式切换
     */
    private void toggleSwitchView() {
        // The new state is written to preferences under switch_view_state, and the icon is set to
        // match the layout now shown.
        specialAdapter.toggleSwitchViewState();
        recyclerView.switchLayoutManager(specialAdapter.isSwitchViewState() ? gridLayoutManager : linearLayoutManager);
        PrefsHelper.putBoolean2(this, "switch_view_state", specialAdapter.isSwitchViewState());
        mIvSwitchView.setImageResource(
                specialAdapter.isSwitchViewState() ? R.drawable.switch_double : R.drawable.switch_single);
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        ActivityListInfo.DataEntity.ChildEntity item = (ActivityListInfo.DataEntity.ChildEntity) adapter.getData()
                .get(position);
        // Logo rows act as group headings, so a tap on one neither records a statistic nor
        // navigates.
        if (item.isLogo()) return;
        if ((item.getType() == 1 || item.getType() == 6) && AppConfig
                .isCallTaobaoClient()) {
            if (mProgress != null) {
                mProgress.setVisibility(View.VISIBLE);
            }
        }

        //统计需要去掉logo的个数
        List<ActivityListInfo.DataEntity.ChildEntity> entities = adapter.getData();
        // Statistic example: with rows [logo, a, b, logo, c], a tap on c at position 4 skips two
        // logos, giving p 2 and a recorded position of 3.
        int p = position;
        for (int i = 0; i < position; i++) {
            ActivityListInfo.DataEntity.ChildEntity entity = entities.get(i);
            if (entity.isLogo()) {
                p--;
            }
        }

        if (statInfo != null) {
            statInfo.setKey("goods_click");
            statInfo.setP(p + 1);
            statInfo.setType(item.getType());
            statInfo.setGood_type(item.getType());
            statInfo.setJ_id(item.getPid());
        }
        // Uploaded on every non-logo tap, before the child is opened.
        StatisticsUtil.uploadStat(statInfo);
        AdNavigator.openListChild(this, item);
    }

    /**
     * Every refresh, including one started by the next-activity button, reloads page 1 for the
     * current categoryId.
     */
    @Override public void onRefreshBegin(PtrFrameLayout frame) {
        currentPage = 1;
        ApiClient.getActiveGoods(categoryId, currentPage, this);
    }

    /**
     * Takes no action; the list is filled only by onJsonResult, which replaces all rows through
     * setNewData.
     */
    @Override public void onLoadMoreRequested() {

    }
}
