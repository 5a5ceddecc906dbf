/*
 * Binds guide entries into grid cells: an icon resource, a title and a selection mark shown only
 * for selected entries. A non-zero itemHeight, fixed at construction, overrides the height of
 * every cell.
 */
package adapter;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import baseclass.GuidBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.nine.R;

import java.util.List;

public class GuidAdapter extends BaseQuickAdapter<GuidBean,BaseViewHolder> {
    /**
     * Zero means each cell keeps the height from its item layout.
     */
    private int itemHeight;

    public GuidAdapter(int layoutResId, List<GuidBean> data,int itemHeight) {
        super(layoutResId, data);
        this.itemHeight=itemHeight;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GuidBean guidBean) {
        bindGuid(baseViewHolder,guidBean);
    }

    protected void bindGuid(BaseViewHolder holder ,GuidBean guidBean){

        ImageView imgGuid= (ImageView) holder.getView(R.id.img_guid);
        ImageView imgSelect= (ImageView) holder.getView(R.id.img_select);
        imgGuid.setImageResource(guidBean.getImg_id());
        holder.setText(R.id.tv_title,guidBean.getTitle());
        if (guidBean.isSelect()){
            imgSelect.setVisibility(View.VISIBLE);
        }else {
            imgSelect.setVisibility(View.GONE);
        }

        RelativeLayout root= (RelativeLayout) holder.getView(R.id.root);
        // The cast assumes the row is laid out by a GridLayoutManager. The height is written into
        // the existing params object rather than a new one.
        if (itemHeight!=0){
            GridLayoutManager.LayoutParams params=(GridLayoutManager.LayoutParams)root.getLayoutParams();
            params.height=itemHeight;

        }

    }

}
