/*
 * Binds activity entries into a horizontal strip of cells, each with an image and a decoded title.
 * Every bind also resets the cell width from the current data size, so all cells share one width.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.ActivityInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.nine.R;

import common.MiscUtils;
import manage.AppCore;
import network.ImageLoader;

public class  HorizontalAdapter extends BaseQuickAdapter<ActivityInfo.DataEntity.Activity2Entity,BaseViewHolder> {

    public HorizontalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ActivityInfo.DataEntity.Activity2Entity activity2Entity) {
        bindActivity(baseViewHolder,activity2Entity);
    }

    protected void bindActivity(BaseViewHolder holder, ActivityInfo.DataEntity.Activity2Entity activity2Entity){
        RelativeLayout mTopRoot= (RelativeLayout) holder.getView(R.id.top_root_view);
        ImageView mImgTopImg= (ImageView) holder.getView(R.id.ber_top_img);
        TextView mTxTTitle= (TextView) holder.getView(R.id.ber_top_title);
        ImageLoader.loadImage(mContext, activity2Entity.getImg(), mImgTopImg);
        mTxTTitle.setText(MiscUtils.decodeUrl(activity2Entity.getTitle()));
        /**根据服务数据更新宽度*/
        if (mData != null&&mData.size()<4) {
            int width= AppCore.platformId/mData.size();

            // A new LayoutParams replaces the old one, so margins or rules set for this view in
            // the layout file are dropped.
            mTopRoot.setLayoutParams(new RelativeLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT));
        }else {
            int width= AppCore.platformId/4;
            mTopRoot.setLayoutParams(new RelativeLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT));
        }


    }


}
