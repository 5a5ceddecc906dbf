/*
 * Binds shop goods entries into a two-column grid: picture, title, price, order count, a
 * crossed-out original price, one of three label views and an optional two-part full-cut tag. The
 * picture and the title fall back to the nested result entity when the entry's own value is empty.
 * applyGridMargins spaces the cells by layout position and treats odd positions as the left
 * column.
 */
package adapter;

import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.ItemInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.nine.R;

import common.CommonUtils;
import common.MiscUtils;
import manage.AppCore;
import network.ImageLoader;

public class ShopAdapter extends BaseQuickAdapter<ItemInfo.DataEntity,BaseViewHolder> {

    public ShopAdapter() {
        super(R.layout.list_item_shop);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemInfo.DataEntity dataEntity) {
        bindShop(baseViewHolder,dataEntity);
    }

    protected void bindShop(BaseViewHolder holder ,ItemInfo.DataEntity entity){
        RelativeLayout mItemView = (RelativeLayout) holder.getView(R.id.item_root);
        TextView tv_title = (TextView) holder.getView(R.id.tv_home_title);
        ImageView tvImage = (ImageView) holder.getView(R.id.imageview_double_goods_pic);
        ItemInfo.DataEntity.ResultEntity resultEntity = entity.getResult();

        // Half of platformId on both sides, e.g. 540 by 540 for 1080; a fresh params object
        // replaces the layout's own.
        RelativeLayout.LayoutParams picLayoutParams = new RelativeLayout.LayoutParams(AppCore.platformId / 2, AppCore.platformId / 2);
        tvImage.setLayoutParams(picLayoutParams);
        String imagePath;
        // The picture falls back to the result's image and then to an empty path when the result
        // is null.
        if (!CommonUtils.isEmpty(entity.getImg())){
            imagePath=entity.getImg();
        }else{
            imagePath = entity.getResult() == null ? "" : entity.getResult().getImg();
        }
        ImageLoader.loadImage(mContext, imagePath,  tvImage);
        applyGridMargins(holder, mItemView);
        ItemInfo.DataEntity.LabelEntity labelEntity=entity.getLabel();
        // Exactly one of the three views shows: vip price when label_3 is 1, buy-sale when only
        // label_4 is 1, and the original price when neither is.
        holder.setVisible(R.id.text_vip_price, labelEntity.getLabel_3()==1);
        holder.setVisible(R.id.tv_buy_sale, labelEntity.getLabel_3()!=1&&labelEntity.getLabel_4()==1);
        holder.setVisible(R.id.text_original_price, labelEntity.getLabel_4()!=1&&labelEntity.getLabel_3()!=1);

        // The tag appears only when both parts are non-empty; the second part is wrapped in a font
        // tag, so Html.fromHtml colors it #fff600.
        if (!CommonUtils.isEmpty(entity.getLabel1()) && !CommonUtils.isEmpty(entity.getLabel2())) {
            holder.setVisible(R.id.tv_shop_fullcut_tag, true);
            holder.setText(R.id.tv_shop_fullcut_tag, Html.fromHtml(entity.getLabel1() + "<font color='#fff600'>" + entity.getLabel2()+ "</font>"));
        } else {
            holder.setVisible(R.id.tv_shop_fullcut_tag, false);
        }

        holder.setText(R.id.text_order_count,MiscUtils.decodeUrl(entity.getBuy_num()));
        holder.setText(R.id.text_price, entity.getPrice());
        // The original price is formatted by formatOneDecimal and prefixed with the yuan sign,
        // then crossed out by OR-ing the strike flag into the existing paint flags.
        holder.setText(R.id.text_original_price,"¥" + CommonUtils.formatOneDecimal(entity.getOriginal_price()));
        TextView textView= (TextView) holder.getView(R.id.text_original_price);
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        // The title comes from the entry, else from a non-empty result title; if both are empty
        // the view keeps its previous text.
        if (!CommonUtils.isEmpty(entity.getTitle())){
            tv_title.setText(MiscUtils.decodeUrl(entity.getTitle()));
        }else if (resultEntity != null&&!CommonUtils.isEmpty(resultEntity.getTitle())) {
            tv_title.setText(MiscUtils.decodeUrl(resultEntity.getTitle()));
        }

    }

    /**
     * Odd positions get a 3 dp right margin and even positions a 2 dp left margin, plus a 5 dp top
     * margin except at positions 1 and 2. E.g. position 1 gets only the 3 dp right margin,
     * position 2 only the 2 dp left margin, position 3 right 3 dp and top 5 dp, and position 0
     * left 2 dp and top 5 dp.
     */
    private void applyGridMargins(BaseViewHolder holder, RelativeLayout rl) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) rl.getLayoutParams();


        if (holder.getLayoutPosition() % 2 == 1) {
            if (holder.getLayoutPosition()==1){
                lp.setMargins(0, 0, CommonUtils.dipToPxContext(mContext,3), 0);
            }else {
                //其他的
                lp.setMargins(0, CommonUtils.dipToPxContext(mContext,5), CommonUtils.dipToPxContext(mContext, 3), 0);
            }

        } else {
            //右边
            if (holder.getLayoutPosition()==2){
                lp.setMargins(CommonUtils.dipToPxContext(mContext,2), 0, 0, 0);
            }else {
                lp.setMargins(CommonUtils.dipToPxContext(mContext,2), CommonUtils.dipToPxContext(mContext,5), 0, 0);
            }

        }
    }

    public boolean isRecyclerViewMissing(){
        return getRecyclerView()==null;
    }
}
