/*
 * Binds product, advertisement and brand-area entries into RecyclerView rows, in either a
 * single-column list mode or a two-column grid mode. The mode comes from a flag read from
 * preferences at construction, and toggleViewState flips it. getDefItemViewType turns each entry's
 * own type into one of five layout codes, so the same data renders differently per mode. convert
 * then passes each row to bindItem, which switches on that layout code rather than on the entry
 * type: it binds advert and brand rows itself and hands ordinary products to bindListItem or
 * bindGoodsItem. Both product binders take image, title and price from the entry first and fall
 * back to its nested result, then show or hide coupon, flash-sale, shop-tip, group-buy and label
 * views by entry type and label flags. Grid cells get column margins from setItemMargins, and
 * image and block sizes are computed from AppCore.platformId.
 */
package adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.ItemInfo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xg.nine.R;

import common.CommonUtils;
import common.PrefsHelper;
import manage.AppCore;
import network.ImageLoader;

import java.util.List;

import static common.CommonUtils.dipToPxContext;
import static common.CommonUtils.isEmpty;
import static common.MiscUtils.decodeUrl;

public class CommonAdapter extends BaseMultiItemQuickAdapter<ItemInfo.DataEntity, BaseViewHolder> {
    /**
     * false selects the list layouts (7, 9, 17) and true the grid layouts (8, 18); it is set from
     * the saved preference in the constructor and afterwards changed only by toggleViewState.
     */
    private boolean switchViewState = false;
    /**
     * 是否在RecyclerView中没有数据的情况下也展示上拉加载底部
     */
    public boolean loadMoreWhenEmpty;

    public CommonAdapter(List data) {
        super(data);
        // Nothing in this class writes the flag back to preferences, so a toggle lasts only for
        // this adapter instance.
        switchViewState = PrefsHelper.getBoolean(mContext, "switch_view_state", false);  //首选项中获取列表视图变化的状态
        addItemType(7, R.layout.item_search_ad_single_goods);//带有图片的一个商品长条
        addItemType(8, R.layout.item_search_ad_double_goods);  //带有图片的两个个商品
        // 17 and 18 are the list and grid product rows and 9 the full-width brand banner; these
        // are the adapter's own layout codes, which getDefItemViewType derives from item.getType()
        // instead of using the entry type directly.
        addItemType(17, R.layout.item_list_view);
        addItemType(18, R.layout.item_grid_view);
        addItemType(9, R.layout.item_list_special);
    }

    public boolean isSwitchViewState() {
        return switchViewState;
    }

    /**
     * Delegates unchanged; the base adapter decides here which positions are data rows and asks
     * getDefItemViewType only for those.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Maps entry type to layout code by mode: with the flag off, 7 gives 7, 4 gives 9 and anything
     * else gives 17; with it on, 4 and 7 give 8 and anything else gives 18.
     */
    @Override
    protected int getDefItemViewType(int position) {
        ItemInfo.DataEntity item = getData().get(position);
        if (item instanceof MultiItemEntity) {
            int type;
            // In grid mode adverts (7) and brand areas (4) share the two-product layout 8, while
            // every other entry, for example a flash-sale type 6, becomes the grid product cell
            // 18.
            if (switchViewState) {
                //将所有类型全部转换
                switch (item.getType()) {
                    case 4:
                    case 7:
                        type = 8;
                        break;
                    default:
                        type = 18;

                        break;
                }
            } else {
                // In list mode adverts keep layout 7, brand areas get the banner 9, and types such
                // as 2, 3 and 6 all use the list row 17.
                if (item.getType() == 7) {
                    type = 7;
                } else {
                    if (item.getType() == 4) {
                        type = 9;
                    } else {
                        type = 17;
                    }
                }
            }

            return type;
        }

        // Entries that are not MultiItemEntity get -0xff, which matches none of the layout codes
        // registered in the constructor.
        return -0xff;
    }


    /**
     * Called by the base adapter for each data row; bindItem is protected, so a subclass can
     * extend binding without overriding convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ItemInfo.DataEntity item) {
        bindItem(helper, item);

    }

    /**
     * Because the switch reads the holder's layout code, one entry type can take different
     * branches: a type 7 advert lands in case 7 in list mode and in case 8 in grid mode.
     */
    protected void bindItem(BaseViewHolder helper, ItemInfo.DataEntity item) {
        switch (helper.getItemViewType()) {
            case 7:  //带有图片的一个商品长条
                // The square image side is 36% of AppCore.platformId, truncated, for example 1000
                // gives 360; the right container is then forced to the same height.
                int imgHeight = (int) (AppCore.platformId * 0.36);
                RelativeLayout rlroot = (RelativeLayout) helper.getView(R.id.right_container);
                ImageView ivSearchAdPic = (ImageView) helper.getView(R.id.iv_search_ad_pic);
                TextView textSearchAdSubTitle = (TextView) helper.getView(R.id.tv_descript);
                TextView textSearchAdTitle = (TextView) helper.getView(R.id.tv_title);
                ItemInfo.DataEntity.ResultEntity sResult = item.getResult();
                // Without a result only the image is hidden and binding stops, so the title and
                // subtitle views are not reset here.
                if (sResult == null) {
                    ivSearchAdPic.setVisibility(View.GONE);
                    return;
                }
                RelativeLayout.LayoutParams layoutParamsSearch = (RelativeLayout.LayoutParams) ivSearchAdPic.getLayoutParams();
                layoutParamsSearch.width = imgHeight;
                layoutParamsSearch.height = imgHeight;
                RelativeLayout.LayoutParams rtlh = (RelativeLayout.LayoutParams) rlroot.getLayoutParams(); //取右侧容器当前的布局参数

                rtlh.height = imgHeight;  // 控件的高强制设成imageview一样的高度
                ImageLoader.loadImage(mContext, sResult.getImg(), ivSearchAdPic);

                // The subtitle colour is applied only when it contains '#', and then as a rounded
                // background with a 150 px corner radius rather than as a text colour.
                if (!isEmpty(sResult.getOdd_subtitle_color()) && sResult.getOdd_subtitle_color().contains("#")) {
                    int colorText = Color.parseColor(sResult.getOdd_subtitle_color().trim());   //设置副标题的色值

                    GradientDrawable myGrad = new GradientDrawable();
                    myGrad.setColor(colorText);

                    myGrad.setCornerRadius(150);
                    textSearchAdSubTitle.setBackgroundDrawable(myGrad);
                }
                if (!isEmpty(sResult.getOdd_subtitle())) {  //广告的副标题有数据就设置数据
                    textSearchAdSubTitle.setText(decodeUrl(sResult.getOdd_subtitle()));
                }
                // Unlike the subtitle colour, the title colour is checked only for emptiness
                // before Color.parseColor, which throws IllegalArgumentException on a string it
                // cannot parse.
                if (!isEmpty(sResult.getOdd_title_color())) {  //广告的标题色值
                    textSearchAdTitle.setTextColor(Color.parseColor(sResult.getOdd_title_color().trim()));
                }
                if (!isEmpty(sResult.getOdd_title())) {  //广告的主标题设置文字
                    textSearchAdTitle.setText(decodeUrl(sResult.getOdd_title()));
                }
                break;
            case 8: //带有图片的两个商品

                ImageView imageView = helper.getView(R.id.iv_pic);  //广告的图片
                RelativeLayout itemView = helper.getView(R.id.item_root);  //根总控件
                TextView sum = helper.getView(R.id.tv_goods_sum);
                // Two-product cells sit in the same grid as product cells, so they take the same
                // column margins.
                setItemMargins(helper, itemView);  //设置子控件的间隔
                ItemInfo.DataEntity.ResultEntity result = item.getResult();
                //设置图片的宽高 显示图片正方形的
                RelativeLayout.LayoutParams layoutdParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // The image is a square of half AppCore.platformId with integer division, for
                // example 1081 gives 540.
                layoutdParams.width = AppCore.platformId / 2;
                layoutdParams.height = AppCore.platformId / 2;
                // Only types 4 and 7 reach this layout, per getDefItemViewType; the brand-area
                // branch reads tag, cover_img, title and name, while the advert branch reads img,
                // subhead and title and always hides the tag badge.
                if (item.getType() == 4) {   //品牌专区
                    if (result != null) {
                        if (isEmpty(result.getTag()))
                            sum.setVisibility(View.GONE);
                        else {
                            sum.setVisibility(View.VISIBLE);
                            sum.setText(decodeUrl(result.getTag()));
                        }
                        ImageLoader.loadImagePlaceholder(mContext, result.getCover_img(), R.drawable.goods_default, R.drawable.goods_default, imageView);

                        helper.setText(R.id.tv_title, decodeUrl(result.getTitle()))
                                .setText(R.id.tv_desctipt, decodeUrl(result.getName()));
                    }
                } else if (item.getType() == 7 && result != null) { //广告位
                    sum.setVisibility(View.GONE);
                    ImageLoader.loadImagePlaceholder(mContext, result.getImg(), R.drawable.goods_default, R.drawable.goods_default, imageView);
                    helper.setText(R.id.tv_title, decodeUrl(result.getSubhead()))
                            .setText(R.id.tv_desctipt, decodeUrl(result.getTitle()));

                }

                break;
            case 9:   //品牌专区
                // The banner height is AppCore.platformId divided by 2.5 and truncated, for
                // example 1000 gives 400, while the width follows the parent.
                int Imgheight = (int) (AppCore.platformId / 2.5);
                ImageView iv_pic = helper.getView(R.id.iv_pic);
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) iv_pic.getLayoutParams();
                llp.width = LinearLayout.LayoutParams.MATCH_PARENT; //铺满父控件的宽度
                llp.height = Imgheight;
                // Only the picture is bound for this layout; with a null result the image view is
                // left as it was.
                if (item.getResult() != null) {
                    ImageLoader.loadImagePlaceholder(mContext, item.getResult().getOdd_cover_img(), R.drawable.brand_goods_default, R.drawable.brand_goods_default, iv_pic);

                }

                break;

            case 17:
                bindListItem(helper, item);
                break;
            case 18:
                bindGoodsItem(helper, item);
                break;
        }
    }

    /**
     * 宫格布局
     * @param helper
     * @param item
     */
    private void bindGoodsItem(BaseViewHolder helper, ItemInfo.DataEntity item) {
        // Binds one grid product cell; the blocks run in a fixed order and later blocks override
        // visibilities set by earlier ones, for example the group-buy block hides the coupon text
        // the coupon block showed.
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvSalesVolume = helper.getView(R.id.tv_sales_volume);//销量
        ImageView ivGoTuan = helper.getView(R.id.iv_go_tuan);//拼团
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);//原价
        TextView tvLabel = helper.getView(R.id.tv_label);//新品
        TextView tvCommTag = helper.getView(R.id.tv_comm_tag);  //标签
        TextView tv_get_coupon = helper.getView(R.id.tv_str_get_coupon);//领券
        TextView tvPrice = helper.getView(R.id.text_price);
        TextView tv_shop_name = helper.getView(R.id.tv_shop_name); //店铺名
        TextView tv_shop_num = helper.getView(R.id.tv_shop_num);  //店铺折扣
        View layout_shop_tips = helper.getView(R.id.layout_shop_tips);
        ImageView iv_goods_source = helper.getView(R.id.iv_goods_source);//商品来源
        ItemInfo.DataEntity.ResultEntity result = item.getResult();
        ItemInfo.DataEntity.LabelEntity label = item.getLabel();
        RelativeLayout itemRoot = helper.getView(R.id.item_root);
        setItemMargins(helper, itemRoot);
        int width = AppCore.platformId / 2;
        int height = AppCore.platformId / 2;
        // A new square LayoutParams of half AppCore.platformId replaces the inflated one on every
        // bind, so margins or alignment rules declared on the image in XML are dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        ivPic.setLayoutParams(layoutParams);

        //获取图片
        String thumbnail = "";
        // Image source order is the entry's img, then the result's img, else an empty string is
        // passed to the loader.
        if (!isEmpty(item.getImg())) {
            thumbnail = item.getImg();
        } else {
            if (item.getResult() != null) {
                thumbnail = item.getResult().getImg();
            }
        }
        String overImg = thumbnail;
        if (result != null) {
            if (!isEmpty(result.getOver_img())) {
                //当全部卖完时, 会显示over_img字段
                if (result.getPreset_num() <= 0 || result.getNum() / result.getPreset_num() >= 1) {
                    overImg = result.getOver_img();
                }
            }
        }
        ImageLoader.loadImagePlaceholder(mContext, overImg, R.drawable.goods_default, R.drawable.goods_default, ivPic);

        // Title and price each fall back from the entry to its result; when both are empty the
        // text view is left untouched.
        if (!isEmpty(item.getTitle())) {
            tvTitle.setText(decodeUrl(item.getTitle()));
        } else if (result != null) {
            if (!isEmpty(result.getTitle())) {
                tvTitle.setText(decodeUrl(result.getTitle()));
            }
        }
        if (!isEmpty(item.getPrice())) {
            tvPrice.setText(decodeUrl(item.getPrice()));
        } else if (result != null) {
            if (!isEmpty(result.getPrice())) {
                tvPrice.setText(decodeUrl(result.getPrice()));
            }
        }

        // INVISIBLE keeps the sales line's space in the layout, so the cell keeps its height with
        // or without a coupon.
        if (item.getCoupon() != null && !isEmpty(item.getCoupon().getCoupon_url())) {//有领劵地址时隐藏销量
            tvSalesVolume.setVisibility(View.INVISIBLE);
        } else {
            tvSalesVolume.setVisibility(View.VISIBLE);
            tvSalesVolume.setText(decodeUrl(item.getBuy_num()));
        }
        if (item.getCoupon() != null && !isEmpty(item.getCoupon().getCoupon_url())) {
            tv_get_coupon.setVisibility(View.VISIBLE);
            // Shows the coupon price followed by 元券, for example a price of 10 shows 10元券.
            tv_get_coupon.setText(item.getCoupon().getCoupon_price() + "元券");
        } else {
            tv_get_coupon.setVisibility(View.GONE);
        }

        // is_tmall values 1 and 2 pick the two source icons; any other value clears the image and
        // hides it while keeping its space.
        if (item.getIs_tmall() == 1) {
            iv_goods_source.setVisibility(View.VISIBLE);
            iv_goods_source.setImageResource(R.drawable.ico_tmall);
        } else if (item.getIs_tmall() == 2) {
            iv_goods_source.setVisibility(View.VISIBLE);
            iv_goods_source.setImageResource(R.drawable.ico_taobao);
        } else {
            iv_goods_source.setImageResource(0);
            iv_goods_source.setVisibility(View.INVISIBLE);
        }
        //秒杀
        ProgressBar pb = helper.getView(R.id.progress);
        TextView tv_surplus_num = helper.getView(R.id.tv_surplus_num);
        RelativeLayout rl_seckill = helper.getView(R.id.rl_seckill);

        // The flash-sale branch needs a result; it hides shop tips, sales and the coupon, and
        // shows the progress block.
        if (item.getType() == 6 && result != null) {  //查询到秒杀的相关数据
            layout_shop_tips.setVisibility(View.GONE);
            tvSalesVolume.setVisibility(View.INVISIBLE);
            helper.setVisible(R.id.rl_seckill, true);
            tv_get_coupon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutdParams2 = (RelativeLayout.LayoutParams) rl_seckill.getLayoutParams();
            // The block width is 35% of half AppCore.platformId, for example 1000 gives 500 * 0.35
            // = 175.
            layoutdParams2.width = (int) (AppCore.platformId / 2 * 0.35);

            if (result.getPreset_num() <= 0 || result.getNum() / result.getPreset_num() >= 1) {
                //秒杀已抢光
                rl_seckill.setBackgroundResource(R.drawable.shape_gray_stroke_seckill);
                pb.setVisibility(View.GONE);
                tv_surplus_num.setText("已抢光");

            } else {
                pb.setVisibility(View.VISIBLE);
                // The remaining count is preset_num minus num, for example preset 50 and num 20
                // show 剩余30件; the bar shows the ratio num / preset_num scaled by 100.
                float percent = result.getNum() / result.getPreset_num();
                tv_surplus_num.setText("剩余" + ((int) result.getPreset_num() - result.getNum()) + "件");   //剩余商品
                pb.setProgress((int) (percent * 100));
                // Resource 0 removes the grey sold-out background that a reused holder may still
                // carry.
                rl_seckill.setBackgroundResource(0);

            }
        } else {
            //店铺带文字说明
            if (item.getType() == 3 && result != null) {

                // Type 3 with a result shows the shop name and tip; Color.parseColor throws if
                // shop_color cannot be parsed.
                layout_shop_tips.setVisibility(View.VISIBLE);
                tv_shop_name.setText(decodeUrl(result.getShop_name())); //店铺名字
                if (!isEmpty(result.getShop_color())) {
                    tv_shop_name.setTextColor(Color.parseColor(result.getShop_color())); //店铺名字颜色
                }
                tv_shop_num.setText(decodeUrl(result.getShop_tip())); //店铺描述
                helper.setVisible(R.id.rl_seckill, false);

            } else {
                layout_shop_tips.setVisibility(View.GONE);

                helper.setVisible(R.id.rl_seckill, false);
            }
        }
        // Runs after the coupon block, so group-buy items (type 2) end with the coupon hidden even
        // when a coupon URL exists.
        if (item.getType() == 2 && item.getResult() != null) {  //拼团

            ivGoTuan.setVisibility(View.VISIBLE);

            tv_get_coupon.setVisibility(View.GONE); //拼团不需要领券

        } else {    //普通商品
            ivGoTuan.setVisibility(View.GONE);

        }
        // Hides the tag and original price for flash-sale items first; the label block below can
        // set either view again, for example setOriginalPrice shows the price when label is null.
        if (item.getType() == 6) {  //秒杀商品
            tvCommTag.setVisibility(View.INVISIBLE);//标签不需要
            tvOriginalPrice.setVisibility(View.INVISIBLE);  //原价也不需要

        }
        // With a label, the tag priority is result postage, then label_3 (skipped for type 6),
        // then label_4; the original price is shown only when none applies, and label_1 is not
        // read in this layout.
        if (label == null) {  //为空时新品标签，和通用标签就隐藏
            tvCommTag.setVisibility(View.INVISIBLE);
            tvLabel.setVisibility(View.GONE);
            setOriginalPrice(item, tvOriginalPrice, result);

        } else {
            tvLabel.setVisibility(label.getLabel_2() == 1 ? View.VISIBLE : View.GONE);   //新品标签
            CommonUtils.log('e', "CommonAdapter -- label :" + label.getLabel_2() + "pos : " + helper.getAdapterPosition());
            if (result != null && !isEmpty(result.getPostage())) {
                tvCommTag.setVisibility(View.VISIBLE);
                tvCommTag.setText(decodeUrl(result.getPostage()));   //标签是包邮
                tvCommTag.setBackgroundResource(R.drawable.common_tag_bg);
                tvCommTag.setTextColor(mContext.getResources().getColor(R.color.sus_bg_color));
                tvOriginalPrice.setVisibility(View.GONE);  //原价也不需要显示
            } else if (label.getLabel_3() == 1) {  //官方售价，如果秒杀就不需要
                // For type 6 this branch changes nothing, so the tag and price keep the state set
                // above.
                if (item.getType() != 6) {  //秒杀商品
                    tvCommTag.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setVisibility(View.GONE);   //隐藏原价
                    tvCommTag.setText(mContext.getString(R.string.text_vip_price));
                    tvCommTag.setBackgroundResource(R.drawable.bg_vip_price);
                    tvCommTag.setTextColor(Color.WHITE);
                }
            } else if (label.getLabel_4() == 1) {  //优惠卷销量
                tvCommTag.setVisibility(View.VISIBLE);
                tvOriginalPrice.setVisibility(View.GONE);   //隐藏原价
                tvCommTag.setText(mContext.getString(R.string.goods_buy_sale));
                tvCommTag.setBackgroundResource(R.drawable.shape_bg_red);
                tvCommTag.setTextColor(Color.WHITE);
            } else {
                tvCommTag.setVisibility(View.INVISIBLE);
                setOriginalPrice(item, tvOriginalPrice, result);
            }
        }

    }

    /**
     * Prefers the entry's original price over the result's, prefixed with ¥; with neither, the
     * view is hidden but the strike-through flag is still set, and OR-ing the same flag again
     * leaves the flags unchanged.
     */
    private void setOriginalPrice(ItemInfo.DataEntity item, TextView textView, ItemInfo.DataEntity.ResultEntity result) {
        textView.setVisibility(View.VISIBLE);

        if (!isEmpty(item.getOriginal_price())) {
            textView.setText("¥" + item.getOriginal_price());  //如果有原价
        } else if (result != null && !isEmpty(result.getOriginal_price())) { //显示result中的原价
            textView.setText("¥" + result.getOriginal_price());

        } else {
            textView.setVisibility(View.GONE);
        }

        // Strike-through is added to the existing paint flags.
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 为TextView中间划一条线，使之有删除的效果

    }

    /**
     * Binds one list product row in the same order as bindGoodsItem, with these differences: the
     * image params are edited in place at 36% of AppCore.platformId; the original price comes only
     * from the entry unless the item is a group buy; a coupon changes the price prefix; and
     * label_1 adds a free-postage tag.
     */
    private void bindListItem(BaseViewHolder helper, ItemInfo.DataEntity item) {
        int imgHeight = (int) (AppCore.platformId * 0.36);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvSalesVolume = helper.getView(R.id.tv_sales_volume);
        ImageView ivGoTuan = helper.getView(R.id.iv_go_tuan);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        TextView tvLabel = helper.getView(R.id.tv_home_new);
        TextView tvCommTag = helper.getView(R.id.tv_comm_tag);
        View layoutGetCoupon = helper.getView(R.id.get_coupon_root);
        TextView tvCouponInfo = helper.getView(R.id.tv_coupon_info_txt);
        TextView tvPrice = helper.getView(R.id.text_price);
        TextView tv_shop_name = helper.getView(R.id.tv_shop_name); //店铺名
        TextView tv_shop_num = helper.getView(R.id.tv_shop_num);  //店铺折扣
        View layout_shop_tips = helper.getView(R.id.layout_shop_tips);
        TextView tv_price_tag = helper.getView(R.id.tv_price_tag);  //价格符号

        ItemInfo.DataEntity.ResultEntity result = item.getResult();
        ItemInfo.DataEntity.LabelEntity label = item.getLabel();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
        layoutParams.width = imgHeight;
        layoutParams.height = imgHeight;

        String thumbnail = "";
        if (!isEmpty(item.getImg())) {
            thumbnail = item.getImg();
        } else {
            if (item.getResult() != null) {
                thumbnail = item.getResult().getImg();
            }
        }
        String overImg = thumbnail;
        if (result != null) {
            if (!isEmpty(result.getOver_img())) {
                //当全部卖完时, 会显示over_img字段
                if (result.getPreset_num() <= 0 || result.getNum() / result.getPreset_num() >= 1) {
                    overImg = result.getOver_img();
                }
            }
        }
        ImageLoader.loadImagePlaceholder(mContext, overImg, R.drawable.goods_default, R.drawable.goods_default, ivPic);

        // The text is set before the visibility test, and an empty original price hides the view
        // whatever the text holds.
        tvOriginalPrice.setText("¥" + item.getOriginal_price());
        tvOriginalPrice.setVisibility(isEmpty(item.getOriginal_price()) ? View.GONE : View.VISIBLE);

        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 为TextView中间划一条线，使之有删除的效果

        TextView tvGoodsSources = helper.getView(R.id.tv_goods_sources);

        if (item.getIs_tmall() == 1) {
            tvGoodsSources.setText(mContext.getString(R.string.go_tmall));
            tvGoodsSources.setVisibility(View.VISIBLE);
        } else if (item.getIs_tmall() == 2) {
            tvGoodsSources.setVisibility(View.VISIBLE);
            tvGoodsSources.setText(mContext.getString(R.string.go_taobao));
        } else {
            tvGoodsSources.setVisibility(View.GONE);
        }

        if (!isEmpty(item.getTitle())) {
            tvTitle.setText(decodeUrl(item.getTitle()));
        } else if (result != null) {
            if (!isEmpty(result.getTitle())) {
                tvTitle.setText(decodeUrl(result.getTitle()));
            }
        }


        if (!isEmpty(item.getPrice())) {
            tvPrice.setText(decodeUrl(item.getPrice()));
        } else if (result != null) {
            if (!isEmpty(result.getPrice())) {
                tvPrice.setText(decodeUrl(result.getPrice()));
            }
        }
        //秒杀
        ProgressBar pb = helper.getView(R.id.progress);
        TextView tv_surplus_num = helper.getView(R.id.tv_surplus_num);
        RelativeLayout rl_seckill = helper.getView(R.id.rl_seckill);

        // With a coupon URL the price prefix becomes 券后¥ and the coupon line reads 立减 plus the
        // price plus 元, for example 5 gives 立减5元; otherwise the prefix is ¥ and sales are shown.
        if (item.getCoupon() != null && !isEmpty(item.getCoupon().getCoupon_url())) {//有领劵地址时显示领券
            layoutGetCoupon.setVisibility(View.VISIBLE);
            tv_price_tag.setText("券后¥");
            tvSalesVolume.setVisibility(View.INVISIBLE);
            tvCouponInfo.setText("立减" + item.getCoupon().getCoupon_price() + "元");
        } else {
            layoutGetCoupon.setVisibility(View.GONE);
            tvSalesVolume.setVisibility(View.VISIBLE);
            tv_price_tag.setText("¥");
            tvSalesVolume.setText(decodeUrl(item.getBuy_num()));
        }
        if (item.getType() == 6 && result != null) {  //查询到秒杀的相关数据
            layout_shop_tips.setVisibility(View.GONE);
            tvGoodsSources.setVisibility(View.GONE);
            tvSalesVolume.setVisibility(View.INVISIBLE);
            helper.setVisible(R.id.rl_seckill, true);
            layoutGetCoupon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutdParams2 = (RelativeLayout.LayoutParams) rl_seckill.getLayoutParams();
            // Here the flash-sale block is 35% of the full AppCore.platformId, for example 1000
            // gives 350, twice the width used in the grid cell.
            layoutdParams2.width = (int) (AppCore.platformId * 0.35);
            if (result.getPreset_num() <= 0 || result.getNum() / result.getPreset_num() >= 1) {
                //秒杀已抢光
                rl_seckill.setBackgroundResource(R.drawable.shape_gray_stroke_seckill);
                pb.setVisibility(View.GONE);
                tv_surplus_num.setText("已抢光");
            } else {
                pb.setVisibility(View.VISIBLE);
                float percent = result.getNum() / result.getPreset_num();
                tv_surplus_num.setText("剩余" + ((int) result.getPreset_num() - result.getNum()) + "件");   //剩余商品
                pb.setProgress((int) (percent * 100));
                rl_seckill.setBackgroundResource(0);
            }
        } else {
            //店铺带文字说明
            if (item.getType() == 3 && result != null) {
                layout_shop_tips.setVisibility(View.VISIBLE);
                tv_shop_name.setText(decodeUrl(result.getShop_name())); //店铺名字
                if (!isEmpty(result.getShop_color())) {
                    tv_shop_name.setTextColor(Color.parseColor(result.getShop_color())); //店铺名字颜色
                }
                tv_shop_num.setText(decodeUrl(result.getShop_tip())); //店铺描述
                helper.setVisible(R.id.rl_seckill, false);
            } else {
                layout_shop_tips.setVisibility(View.GONE);
                helper.setVisible(R.id.rl_seckill, false);
            }
        }
        // Group buys replace the original price set earlier with the result's value and hide sales
        // and the coupon line; result is the same object as item.getResult(), so it is non-null
        // here.
        if (item.getType() == 2 && item.getResult() != null) {  //拼团
            ivGoTuan.setVisibility(View.VISIBLE);
            tvSalesVolume.setVisibility(View.INVISIBLE);
            layoutGetCoupon.setVisibility(View.GONE);
            tvOriginalPrice.setText("¥" + result.getOriginal_price());
            tvOriginalPrice.setVisibility(isEmpty(result.getOriginal_price()) ? View.GONE : View.VISIBLE);
            CommonUtils.log('e', "convert --" + result.toString());
        } else {
            ivGoTuan.setVisibility(View.GONE);
        }

        // Reads back the price view, so the ¥ prefix is hidden only when the view's current text
        // is empty after the fallbacks above.
        helper.setVisible(R.id.tv_price_tag, !isEmpty(tvPrice.getText().toString()));
        // A null label hides both tags, but the original price keeps the state set earlier, unlike
        // the grid, which calls setOriginalPrice here.
        if (label == null) {  //为空时新品标签，和通用标签就隐藏
            tvCommTag.setVisibility(View.GONE);
            tvLabel.setVisibility(View.GONE);
        } else {
            tvLabel.setVisibility(label.getLabel_2() == 1 ? View.VISIBLE : View.GONE);  //是否显示新品标签

            // The list priority is result postage, then label_3 (applied to flash sales too here),
            // then label_4, then label_1; the original price visibility is not changed by any tag.
            if (result != null && !isEmpty(result.getPostage())) {
                tvCommTag.setVisibility(View.VISIBLE);
                tvCommTag.setText(decodeUrl(result.getPostage()));   //标签是包邮
                tvCommTag.setBackgroundResource(R.drawable.common_tag_bg);
                tvCommTag.setTextColor(mContext.getResources().getColor(R.color.sus_bg_color));

            } else if (label.getLabel_3() == 1) {  //官方售价
                tvCommTag.setVisibility(View.VISIBLE);
                tvCommTag.setText(mContext.getString(R.string.text_vip_price));
                tvCommTag.setBackgroundResource(R.drawable.bg_vip_price);
                tvCommTag.setTextColor(Color.WHITE);
            } else if (label.getLabel_4() == 1) {  //优惠卷销量
                tvCommTag.setVisibility(View.VISIBLE);
                tvCommTag.setText(mContext.getString(R.string.goods_buy_sale));
                tvCommTag.setBackgroundResource(R.drawable.shape_bg_red);
                tvCommTag.setTextColor(Color.WHITE);
            } else if (label.getLabel_1() == 1) {  //包邮
                tvCommTag.setVisibility(View.VISIBLE);
                tvCommTag.setText(mContext.getString(R.string.goods_baoyou));
                tvCommTag.setBackgroundResource(R.drawable.bg_textview);
                tvCommTag.setTextColor(mContext.getResources().getColor(R.color.item_goods_price_gray_color));
            } else {
                tvCommTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives grid cells a 3dp right margin in the left column and a 2dp left margin in the right
     * column, with a 5dp top margin except on the first row when a header exists; for example with
     * a header, positions 1, 2 and 3 get (0,0,3dp,0), (2dp,0,0,0) and (0,5dp,3dp,0).
     */
    private void setItemMargins(BaseViewHolder helper, RelativeLayout view) {  //设置间距
        // The cast requires the cell root to be laid out by a GridLayoutManager; any other layout
        // params throw ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // One header row shifts every data position by one, so left cells are odd positions with a
        // header and even positions without one.
        int unUserCount = getHeaderLayoutCount() > 0 ? 1 : 0;
        if (helper.getLayoutPosition() % 2 == unUserCount) {  // 左边item，只设右侧间隔
            // Without a header the first-row checks fail because unUserCount is 0, so positions 0
            // and 1 still get the 5dp top margin.
            if (helper.getLayoutPosition() == unUserCount && unUserCount > 0) {
                layoutParams.setMargins(0, 0, dipToPxContext(mContext, 3), 0);  //右边的间隔
            } else {
                layoutParams.setMargins(0, dipToPxContext(mContext, 5), dipToPxContext(mContext, 3), 0);  //右面的间距
            }
        } else if (helper.getLayoutPosition() == unUserCount + 1 && unUserCount > 0) {
            layoutParams.setMargins(dipToPxContext(mContext, 2), 0, 0, 0);
        } else
            layoutParams.setMargins(dipToPxContext(mContext, 2), dipToPxContext(mContext, 5), 0, 0);

    }

    /**
     * 切换列表的布局模式
     */
    public void toggleViewState() {
        // Only flips the in-memory flag; rows already bound keep their layout until the adapter
        // rebinds them and getDefItemViewType runs again.
        this.switchViewState = !this.switchViewState;
    }

    /**
     * Reports whether the base adapter currently holds no RecyclerView reference.
     */
    public boolean isRecyclerViewMissing() {
        return getRecyclerView() == null;
    }

    @Override
    public int getLoadMoreViewCount() {
        // Returning 1 makes the base adapter count a load-more footer even with no data rows; in
        // every other case the base adapter's own count is used.
        if (this.mData.size() == 0 && loadMoreWhenEmpty) {
            return 1;
        } else {
            return super.getLoadMoreViewCount();
        }
    }

}
