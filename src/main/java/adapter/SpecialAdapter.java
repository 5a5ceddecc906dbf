/*
 * Binds ActivityListInfo child entries into one of three layouts: a grid cell, a list row, or a
 * full-width logo banner. getDefItemViewType picks the layout per position from the
 * switchViewState flag and the entry's logo flag, and convert passes each entry through
 * dispatchItem to bindGridItem, bindListItem or the inline logo branch. Both bind methods share
 * the same rules: picture fallback, title and price fallback, flash-sale progress, shop tip,
 * group-buy icon and label tags, though they differ in tag priority and coupon handling. The flag
 * is read from preferences once at construction and flipped in memory by toggleSwitchViewState.
 */
package adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.ActivityListInfo;
import baseclass.ItemInfo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.nine.R;

import common.CommonUtils;
import common.MiscUtils;
import common.PrefsHelper;

import manage.AppCore;

import network.ImageLoader;

import java.util.List;

public class SpecialAdapter extends BaseMultiItemQuickAdapter {


    /**
     * Chooses the grid layout (18) when true and the list layout (17) when false; logo entries
     * ignore it.
     */
    private boolean switchViewState = true; //true = gridView, false = listView

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to ChildEntity, so the data list must hold only that type.
        dispatchItem(helper, (ActivityListInfo.DataEntity.ChildEntity) item);
    }

    public SpecialAdapter(List data) {
        super(data);
        // Overrides the field default: with no saved "switch_view_state" the adapter starts in
        // list mode.
        switchViewState = PrefsHelper.getBoolean(mContext,"switch_view_state",false);
        // Each type number must match the values returned by getDefItemViewType and the cases in
        // dispatchItem.
        addItemType(17, R.layout.item_list_view); //item type
        addItemType(18, R.layout.item_grid_view); //item type
        addItemType(19, R.layout.special_logo); //item type
    }

    @Override
    protected int getDefItemViewType(int position) {
        ActivityListInfo.DataEntity.ChildEntity item = (ActivityListInfo.DataEntity.ChildEntity) mData.get(position);
        CommonUtils.log('e',"getDefItemViewType --" + switchViewState);
        // A logo entry is type 19 in either mode; any other entry is 18 in grid mode and 17 in
        // list mode.
        return switchViewState ? (item.isLogo() ? 19 : 18) : (item.isLogo() ? 19 : 17);
    }

    protected void dispatchItem(BaseViewHolder helper, ActivityListInfo.DataEntity.ChildEntity item) {
        // Switches on the holder's type, not on the item, so the views looked up below always
        // belong to the layout that was inflated.
        switch (helper.getItemViewType()) {
            case 18:
                bindGridItem(helper,item);
                break;
            case 17:
                bindListItem(helper,item);
                break;
            case 19:
                // The banner height is platformId divided by 7.5: with 1080 it is 144 pixels, at
                // full parent width.
                int imgHeight = (int) (AppCore.platformId / 7.5f);
                ImageView iv_topic_head = helper.getView(R.id.iv_topic_head);
                iv_topic_head.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight));
                ImageLoader.loadImage(mContext, item.getLogo(), iv_topic_head);
                break;
        }
    }


    public void toggleSwitchViewState() {
        // Only flips the flag in memory, without saving it to preferences; rows already on screen
        // keep their layout until the adapter asks for their view types again.
        this.switchViewState = !switchViewState;
    }

    public boolean isSwitchViewState() {
        return switchViewState;
    }

    /**
     * Fills a grid cell; later blocks override visibility set by earlier ones, so the order of the
     * steps decides what shows.
     */
    private void bindGridItem(BaseViewHolder helper, ActivityListInfo.DataEntity.ChildEntity item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tv_sales_volume = helper.getView(R.id.tv_sales_volume);
        ImageView iv_go_tuan = helper.getView(R.id.iv_go_tuan);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        TextView tv_label = helper.getView(R.id.tv_label);
        TextView tv_comm_tag = helper.getView(R.id.tv_comm_tag);
        TextView tv_str_get_coupon = helper.getView(R.id.tv_str_get_coupon);
        TextView tv_price = helper.getView(R.id.text_price);
        TextView tvShopName = helper.getView(R.id.tv_shop_name);
        TextView tvShopNum = helper.getView(R.id.tv_shop_num);
        View layoutShopTip = helper.getView(R.id.layout_shop_tips);
        ImageView ivGoodsSource = helper.getView(R.id.iv_goods_source);
        ItemInfo.DataEntity.ResultEntity result = item.getResult();
        ItemInfo.DataEntity.LabelEntity label = item.getLabel();

        RelativeLayout rr = (RelativeLayout)helper.getView(R.id.item_root);
        CommonUtils.log('e',"position ="+helper.getLayoutPosition() +"title =" + MiscUtils.decodeUrl(item.getTitle()));

        // The picture is square, half of platformId on each side: 540 by 540 for 1080.
        int childWidth = AppCore.platformId / 2;
        int imgWidth = AppCore.platformId/2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, childWidth);
        ivPic.setLayoutParams(params);
        // Uses the item's own picture, then the result's, then an empty string; a non-empty
        // over_img from result replaces any of them.
        String bigImg = !CommonUtils.isEmpty(item.getImg()) ? item.getImg() : ((item.getResult() == null) ? "" : item.getResult().getImg());
        if (result != null && !CommonUtils.isEmpty(result.getOver_img())) {
            bigImg = result.getOver_img();
        }
        ImageLoader.loadImage(mContext, bigImg,ivPic);

        // Title and price come from the item first and from result second; when neither has text,
        // setText is not called.
        if (!CommonUtils.isEmpty(item.getTitle())) {
            tv_title.setText(MiscUtils.decodeUrl(item.getTitle()));
        } else if (result != null && !CommonUtils.isEmpty(result.getTitle())) {
            tv_title.setText(MiscUtils.decodeUrl(result.getTitle()));
        }
        if (!CommonUtils.isEmpty(item.getPrice())) {
            tv_price.setText(MiscUtils.decodeUrl(item.getPrice()));
        } else if (result != null && !CommonUtils.isEmpty(result.getPrice())) {
            tv_price.setText(MiscUtils.decodeUrl(result.getPrice()));
        }
        // A coupon URL hides the sales count but keeps its space (INVISIBLE); without one the
        // decoded buy_num is shown.
        if (item.getCoupon() != null && !CommonUtils.isEmpty(item.getCoupon().getCoupon_url())) {
            tv_sales_volume.setVisibility(View.INVISIBLE);
        } else {
            tv_sales_volume.setVisibility(View.VISIBLE);
            tv_sales_volume.setText(MiscUtils.decodeUrl(item.getBuy_num()));
        }
        if (item.getCoupon() != null && !CommonUtils.isEmpty(item.getCoupon().getCoupon_url())) {
            tv_str_get_coupon.setVisibility(View.VISIBLE);
            // The coupon badge shows coupon_price followed by a fixed suffix.
            tv_str_get_coupon.setText(item.getCoupon().getCoupon_price()+"元券");
        } else {
            tv_str_get_coupon.setVisibility(View.GONE);
        }

        // is_tmall 1 and 2 select the two source icons; any other value clears the image and hides
        // the view while keeping its space.
        if(item.getIs_tmall() ==  1){ //天猫
            ivGoodsSource.setVisibility(View.VISIBLE);
            ivGoodsSource.setImageResource(R.drawable.ico_tmall);
        }else if(item.getIs_tmall() == 2){//淘宝
            ivGoodsSource.setVisibility(View.VISIBLE);
            ivGoodsSource.setImageResource(R.drawable.ico_taobao);
        }else {
            ivGoodsSource.setImageResource(0);
            ivGoodsSource.setVisibility(View.INVISIBLE);
        }

        ProgressBar progressBar = helper.getView(R.id.progress);
        TextView tvSurplusNum = helper.getView(R.id.tv_surplus_num);
        RelativeLayout rlSeckill = helper.getView(R.id.rl_seckill);
        // Type 6 with a result is a flash sale: shop tips, sales count and coupon badge are hidden
        // and the flash-sale block is shown at 35% of half of platformId, so 189 pixels for 1080.
        if (item.getType() == 6 && result != null) {//秒杀
            layoutShopTip.setVisibility(View.GONE);
            tv_sales_volume.setVisibility(View.INVISIBLE);
            helper.setVisible(R.id.rl_seckill, true);
            tv_str_get_coupon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams llSeckillParams = (RelativeLayout.LayoutParams) rlSeckill.getLayoutParams();
            llSeckillParams.width = (int) ((AppCore.platformId / 2) * 0.35);
            // Counts as sold out when preset_num is zero or negative or num has reached preset_num.
            if (result.getPreset_num() <= 0 || result.getNum() / result.getPreset_num() >= 1) {
                rlSeckill.setBackgroundResource(R.drawable.shape_gray_stroke_seckill);
                progressBar.setVisibility(View.GONE);
                tvSurplusNum.setText("已抢光");
            } else {
                progressBar.setVisibility(View.VISIBLE);
                float decimal = result.getNum() / result.getPreset_num();
                // The remaining count is preset_num cast to int minus num: preset_num 100 with num
                // 30 shows 70.
                tvSurplusNum.setText("剩余" + ((int) result.getPreset_num() - result.getNum()) + "件");
                progressBar.setProgress((int) (decimal * 100));
                rlSeckill.setBackgroundResource(0);
            }
        } else if (item.getType() == 3 && result != null) {//自定义标签
            layoutShopTip.setVisibility(View.VISIBLE);
            tvShopName.setText(MiscUtils.decodeUrl(result.getShop_name()));
            if (!CommonUtils.isEmpty(result.getShop_color())) {
                tvShopName.setTextColor(Color.parseColor(result.getShop_color()));
            }
            tvShopNum.setText(MiscUtils.decodeUrl(result.getShop_tip()));
            helper.setVisible(R.id.rl_seckill, false);
        } else {
            layoutShopTip.setVisibility(View.GONE);
            helper.setVisible(R.id.rl_seckill, false);
        }
        // Type 2 with a result shows the group-buy icon and hides the coupon badge, even when a
        // coupon URL was found above.
        if (item.getType() == 2 && item.getResult() != null) {//群购
            iv_go_tuan.setVisibility(View.VISIBLE);
            tv_str_get_coupon.setVisibility(View.GONE);
        } else {
            iv_go_tuan.setVisibility(View.GONE);
        }
        // Without a label the common tag keeps its space but hides, and the original price is
        // shown.
        if (label == null) {
            tv_comm_tag.setVisibility(View.INVISIBLE);
            setOriginalPrice(item, tv_original_price, result);
        } else {
            // tv_label shows only when label_2 equals 1.
            tv_label.setVisibility(label.getLabel_2() == 1 ? View.VISIBLE : View.GONE);
            // Tag priority for the grid: a non-empty postage first, then label_3, then label_4;
            // each of these hides the original price, and only when none applies is the original
            // price shown.
            if (result != null && !CommonUtils.isEmpty(result.getPostage())) {
                tv_comm_tag.setVisibility(View.VISIBLE);
                tv_comm_tag.setText(MiscUtils.decodeUrl(result.getPostage()));
                tv_comm_tag.setBackgroundResource(R.drawable.common_tag_bg);
                tv_comm_tag.setTextColor(mContext.getResources().getColor(R.color.sus_bg_color));
                tv_original_price.setVisibility(View.GONE);
            } else if (label.getLabel_3() == 1) {
                tv_comm_tag.setVisibility(View.VISIBLE);
                tv_original_price.setVisibility(View.GONE);
                tv_comm_tag.setText(mContext.getString(R.string.text_vip_price));
                tv_comm_tag.setBackgroundResource(R.drawable.bg_vip_price);
                tv_comm_tag.setTextColor(Color.WHITE);
            } else if (label.getLabel_4() == 1) {
                tv_comm_tag.setVisibility(View.VISIBLE);
                tv_original_price.setVisibility(View.GONE);
                tv_comm_tag.setText(mContext.getString(R.string.goods_buy_sale));
                tv_comm_tag.setBackgroundResource(R.drawable.shape_bg_red);
                tv_comm_tag.setTextColor(Color.WHITE);
            } else {
                tv_comm_tag.setVisibility(View.INVISIBLE);
                setOriginalPrice(item, tv_original_price, result);
            }
        }
    }

    /**
     * Shows the struck-through original price from the item, else from result, and hides the view
     * when both are empty.
     */
    private void setOriginalPrice(ActivityListInfo.DataEntity.ChildEntity item, TextView tv_original_price, ItemInfo.DataEntity.ResultEntity result) {
        tv_original_price.setVisibility(View.VISIBLE);
        if (!CommonUtils.isEmpty(item.getOriginal_price())) {
            tv_original_price.setText("¥" + item.getOriginal_price());
        } else if (result != null && !CommonUtils.isEmpty(result.getOriginal_price())) {
            tv_original_price.setText("¥" + result.getOriginal_price());
        } else {
            tv_original_price.setVisibility(View.GONE);
        }
        // The strike flag is added even when the view ends up GONE, so it is already set if a
        // later bind shows the price.
        tv_original_price.getPaint().setFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


    /**
     * Fills a list row; unlike the grid, the coupon row and sales count are only updated when the
     * entry has a label.
     */
    private void bindListItem(BaseViewHolder helper, ActivityListInfo.DataEntity.ChildEntity item) {
        // The picture is square at 36% of platformId: 1080 gives 388 pixels after truncation.
        int mainImgeSize = (int) (AppCore.platformId * 0.36);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tv_sales_volume = helper.getView(R.id.tv_sales_volume);
        ImageView iv_go_tuan = helper.getView(R.id.iv_go_tuan);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        TextView tv_label = helper.getView(R.id.tv_home_new);
        TextView tv_comm_tag = helper.getView(R.id.tv_comm_tag);
        View get_coupon_root = helper.getView(R.id.get_coupon_root);
        TextView tv_coupon_info_txt = helper.getView(R.id.tv_coupon_info_txt);
        TextView tv_price = helper.getView(R.id.text_price);
        TextView tvShopName = helper.getView(R.id.tv_shop_name);
        TextView tvShopNum = helper.getView(R.id.tv_shop_num);
        View layoutShopTip = helper.getView(R.id.layout_shop_tips);
        TextView tvPriceTag = helper.getView(R.id.tv_price_tag);
        ItemInfo.DataEntity.ResultEntity result = item.getResult();
        ItemInfo.DataEntity.LabelEntity label = item.getLabel();

        // The existing layout params are changed in place instead of a new object being set.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
        params.width = mainImgeSize;
        params.height = mainImgeSize;
        String bigImg = !CommonUtils.isEmpty(item.getImg()) ? item.getImg() : ((item.getResult() == null) ? "" : item.getResult().getImg());
        if (result != null && !CommonUtils.isEmpty(result.getOver_img())) {
            bigImg = result.getOver_img();
        }
        ImageLoader.loadImage(mContext, bigImg,ivPic);

        // The original price starts from the item's value; group-buy entries replace it with the
        // result's value further down.
        tv_original_price.setText("¥" + item.getOriginal_price());
        tv_original_price.getPaint().setFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvGoodsSource = helper.getView(R.id.tv_goods_sources);
        tvGoodsSource.setVisibility(View.VISIBLE);
        // The source text is made visible first and filled only for is_tmall 1 or 2; for any other
        // value its text is not set here.
        if(item.getIs_tmall() ==  1){ //天猫
            tvGoodsSource.setText(mContext.getString(R.string.go_tmall));
        }else if(item.getIs_tmall() == 2){//淘宝
            tvGoodsSource.setText(mContext.getString(R.string.go_taobao));
        }

        if (!CommonUtils.isEmpty(item.getTitle())) {
            tv_title.setText(MiscUtils.decodeUrl(item.getTitle()));
        } else if (result != null && !CommonUtils.isEmpty(result.getTitle())) {
            tv_title.setText(MiscUtils.decodeUrl(result.getTitle()));
        }
        if (!CommonUtils.isEmpty(item.getPrice())) {
            tv_price.setText(MiscUtils.decodeUrl(item.getPrice()));
        } else if (result != null && !CommonUtils.isEmpty(result.getPrice())) {
            tv_price.setText(MiscUtils.decodeUrl(result.getPrice()));
        }

        ProgressBar progressBar = helper.getView(R.id.progress);
        TextView tvSurplusNum = helper.getView(R.id.tv_surplus_num);
        RelativeLayout rlSeckill = helper.getView(R.id.rl_seckill);
        if (item.getType() == 6 && result != null) {//秒杀
            layoutShopTip.setVisibility(View.GONE);
            tvGoodsSource.setVisibility(View.GONE);
            tv_sales_volume.setVisibility(View.INVISIBLE);
            get_coupon_root.setVisibility(View.GONE);
            helper.setVisible(R.id.rl_seckill, true);
            RelativeLayout.LayoutParams llSeckillParams = (RelativeLayout.LayoutParams) rlSeckill.getLayoutParams();
            // In the list the flash-sale block is 35% of the full platformId, not of half as in
            // the grid.
            llSeckillParams.width = (int) (AppCore.platformId * 0.35);
            // Counts as sold out when preset_num is zero or negative or num has reached
            // preset_num; the zero check comes first.
            if (result.getPreset_num() <= 0 || result.getNum() / result.getPreset_num() >= 1) {
                rlSeckill.setBackgroundResource(R.drawable.shape_gray_stroke_seckill);
                progressBar.setVisibility(View.GONE);
                tvSurplusNum.setText("已抢光");
            } else {
                progressBar.setVisibility(View.VISIBLE);
                float decimal = result.getNum() / result.getPreset_num();
                tvSurplusNum.setText("剩余" + ((int) result.getPreset_num() - result.getNum()) + "件");
                progressBar.setProgress((int) (decimal * 100));
                rlSeckill.setBackgroundResource(0);
            }
        } else if (item.getType() == 3 && result != null) {//自定义标签
            layoutShopTip.setVisibility(View.VISIBLE);
            tvShopName.setText(MiscUtils.decodeUrl(result.getShop_name()));
            if (!CommonUtils.isEmpty(result.getShop_color())) {
                tvShopName.setTextColor(Color.parseColor(result.getShop_color()));
            }
            tvShopNum.setText(MiscUtils.decodeUrl(result.getShop_tip()));
            helper.setVisible(R.id.rl_seckill, false);
        } else {
            layoutShopTip.setVisibility(View.GONE);
            helper.setVisible(R.id.rl_seckill, false);
        }

        // Group-buy entries hide the sales count and coupon row and show the result's original
        // price.
        if (item.getType() == 2 && item.getResult() != null) {//群购
            tv_sales_volume.setVisibility(View.INVISIBLE);
            iv_go_tuan.setVisibility(View.VISIBLE);
            get_coupon_root.setVisibility(View.GONE);
            tv_original_price.setText("¥" + result.getOriginal_price());
            CommonUtils.log('e', "convert --" + result.toString());
        } else {
            iv_go_tuan.setVisibility(View.GONE);
        }


        // The price tag shows only when tv_price ends up with non-empty text, which is read back
        // from the view after the price step.
        helper.setVisible(R.id.tv_price_tag,CommonUtils.isEmpty(tv_price.getText().toString()) ? false : true);

        if (label == null) {
            tv_comm_tag.setVisibility(View.GONE);
        } else {
            // tv_label here is the tv_home_new view, shown when label_2 equals 1.
            tv_label.setVisibility(label.getLabel_2() == 1 ? View.VISIBLE : View.GONE);
            // Tag priority for the list: postage, then label_3, then label_4, then label_1; the
            // original price stays visible in every case.
            if (result != null && !CommonUtils.isEmpty(result.getPostage())) {
                tv_comm_tag.setVisibility(View.VISIBLE);
                tv_comm_tag.setText(result.getPostage());
                tv_comm_tag.setBackgroundResource(R.drawable.common_tag_bg);
                tv_comm_tag.setTextColor(mContext.getResources().getColor(R.color.sus_bg_color));
            } else if (label.getLabel_3() == 1) {
                tv_comm_tag.setVisibility(View.VISIBLE);
                tv_comm_tag.setText(mContext.getString(R.string.text_vip_price));
                tv_comm_tag.setBackgroundResource(R.drawable.bg_vip_price);
                tv_comm_tag.setTextColor(Color.WHITE);
            } else if (label.getLabel_4() == 1) {
                tv_comm_tag.setVisibility(View.VISIBLE);
                tv_comm_tag.setText(mContext.getString(R.string.goods_buy_sale));
                tv_comm_tag.setBackgroundResource(R.drawable.shape_bg_red);
                tv_comm_tag.setTextColor(Color.WHITE);
            } else if (label.getLabel_1() == 1) {
                tv_comm_tag.setVisibility(View.VISIBLE);
                tv_comm_tag.setText(mContext.getString(R.string.goods_baoyou));
                tv_comm_tag.setBackgroundResource(R.drawable.bg_textview);
                tv_comm_tag.setTextColor(mContext.getResources().getColor(R.color.item_goods_price_gray_color));
            } else {
                tv_comm_tag.setVisibility(View.GONE);
            }

            // Runs after the type branches, so the coupon row and sales count set here win over
            // what those branches chose. With a coupon URL the price tag text includes a prefix
            // and the row shows the coupon_price; without one the sales count and a plain currency
            // sign are shown.
            if (item.getCoupon() != null && !CommonUtils.isEmpty(item.getCoupon().getCoupon_url())) {
                tvPriceTag.setText("券后\u00A5");
                tv_sales_volume.setVisibility(View.INVISIBLE);
                get_coupon_root.setVisibility(View.VISIBLE);
                tv_coupon_info_txt.setText("立减" + item.getCoupon().getCoupon_price());
            } else {
                get_coupon_root.setVisibility(View.GONE);
                tv_sales_volume.setVisibility(View.VISIBLE);
                tv_sales_volume.setText(MiscUtils.decodeUrl(item.getBuy_num()));
                tvPriceTag.setText("\u00A5");
            }
        }

    }

    /**
     * Returns true when getRecyclerView() returns null.
     */
    public boolean hasNoRecyclerView() {
        return getRecyclerView() == null;
    }

}
