/*
 * Binds coupon goods entries into list rows, choosing a row type per entry and filling the shared
 * title, price and crossed-out original price before a type-specific branch. getDefItemViewType
 * returns 17 or 18 from the single flag ismImgMyFavoriteVisiable for entries that implement
 * MultiItemEntity, and -255 for any other entry; bindCoupon then switches on that type. Only type
 * 17 sizes and loads the picture and sets the source text, the coupon amount and one label tag.
 * Type 18 leaves those views as the layout or a recycled row left them.
 */
package adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.ItemInfo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xg.nine.R;

import common.CommonUtils;
import common.MiscUtils;
import manage.AppCore;
import network.ImageLoader;

/**优惠券列表适配器*/
public class CoupListAdapter extends BaseMultiItemQuickAdapter<ItemInfo.DataEntity,BaseViewHolder> {
    /**
     * Chooses the row type for every MultiItemEntity entry at once: true gives 18, false gives 17.
     */
    private boolean ismImgMyFavoriteVisiable;

    /**
     * Protected, so instances come only from this package or from subclasses.
     */
    protected CoupListAdapter() {
        super(null);
    }

    @Override
    protected int getDefItemViewType(int position) {
        ItemInfo.DataEntity infoEntity = mData.get(position);
        if (infoEntity instanceof MultiItemEntity) {
            CommonUtils.log('e', "getDefItemViewType --"+ismImgMyFavoriteVisiable);
            return  ismImgMyFavoriteVisiable ? 18 : 17;
        }
        return -255;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemInfo.DataEntity dataEntity) {
        bindCoupon(baseViewHolder,dataEntity);
    }

    protected void bindCoupon(BaseViewHolder holder ,ItemInfo.DataEntity dataEntity){
        // Square picture side for type 17 rows is AppCore.platformId divided by 2.5 and truncated,
        // e.g. 1080 gives 432.
        int mNormalOrSelectPicsize = (int) (AppCore.platformId / 2.5);
        ImageView mImgPic= (ImageView) holder.getView(R.id.iv_pic);
        ImageView mImgGoTuan= (ImageView) holder.getView(R.id.iv_go_tuan);
        TextView mTxTCouponInfo= (TextView) holder.getView(R.id.tv_coupon_info_txt);
        TextView mTxTOldprice= (TextView) holder.getView(R.id.tv_original_price);
        TextView mTxTCommTag= (TextView) holder.getView(R.id.tv_comm_tag);
        TextView mTxTFrom= (TextView) holder.getView(R.id.tv_goods_sources);
        TextView mTxTSalesvolume= (TextView) holder.getView(R.id.tv_sales_volume);
        // Both views are hidden on every bind, whatever the type, so a recycled row never shows
        // them.
        mImgGoTuan.setVisibility(View.GONE);
        mTxTSalesvolume.setVisibility(View.GONE);

        holder.setText(R.id.tv_title, MiscUtils.decodeUrl(dataEntity.getTitle()));
        holder.setText(R.id.text_price, MiscUtils.decodeUrl(dataEntity.getPrice()));
        mTxTOldprice.setText("¥"+dataEntity.getOriginal_price());
        // Strike-through is added to the existing paint flags, so the old price is drawn crossed
        // out.
        mTxTOldprice.getPaint().setFlags(mTxTOldprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        switch (holder.getItemViewType()){
            case 17:
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImgPic.getLayoutParams();
                // The picture's existing layout params are edited in place to the square size.
                params.width = mNormalOrSelectPicsize;
                params.height = mNormalOrSelectPicsize;
                String imagePath;
                // The image falls back to the nested result's image when the entry's own is empty,
                // and to an empty path when there is no result.
                if (!CommonUtils.isEmpty(dataEntity.getImg())){
                    imagePath=dataEntity.getImg();
                }else{
                    imagePath = dataEntity.getResult() == null ? "" : dataEntity.getResult().getImg();
                }
                ImageLoader.loadImage(mContext, imagePath, mImgPic);
                // Only 1 and 2 set the source text; any other value leaves the text the view
                // already had.
                if (dataEntity.getIs_tmall()==1){
                    mTxTFrom.setText(mContext.getString(R.string.go_tmall));
                }else if (dataEntity.getIs_tmall()==2){
                    mTxTFrom.setText(mContext.getString(R.string.go_taobao));
                }
                mTxTCouponInfo.setText("立减"+dataEntity.getCoupon().getCoupon_price());

                ItemInfo.DataEntity.LabelEntity mLableEntity= dataEntity.getLabel();
                // Tags are checked in the order label_1, label_3, label_4, so only the first one
                // equal to 1 is shown. If none is 1 the tag view is hidden, which also clears a
                // tag left by a recycled row.
                if (mLableEntity.getLabel_1()==1){
                    mTxTCommTag.setVisibility(View.VISIBLE);
                    mTxTCommTag.setText(mContext.getString(R.string.goods_baoyou));
                    mTxTCommTag.setBackgroundResource(R.drawable.bg_textview);
                    mTxTCommTag.setTextColor(mContext.getResources().getColor(R.color.item_goods_price_gray_color));
                }else if (mLableEntity.getLabel_3()==1){
                    mTxTCommTag.setVisibility(View.VISIBLE);
                    mTxTCommTag.setText(mContext.getString(R.string.text_vip_price));
                    mTxTCommTag.setBackgroundResource(R.drawable.bg_vip_price);
                    mTxTCommTag.setTextColor(Color.WHITE);
                }else if (mLableEntity.getLabel_4()==1){
                    mTxTCommTag.setVisibility(View.VISIBLE);
                    mTxTCommTag.setText(mContext.getString(R.string.goods_buy_sale));
                    mTxTCommTag.setBackgroundResource(R.drawable.shape_bg_red);
                    mTxTCommTag.setTextColor(Color.WHITE);
                }else {
                    mTxTCommTag.setVisibility(View.GONE);
                }

                break;
            // Type 18 rows get only the common title and price fields set above.
            case 18:

                break;
            default:
                break;
        }
    }

}
