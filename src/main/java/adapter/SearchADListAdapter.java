/*
 * Binds search-ad entries in one of two layouts, single-column type 7 or double-column type 8,
 * chosen for the whole list by one flag read from preferences. getDefItemViewType returns the
 * flag's type for every position, and bindItem switches on it. Type 7 styles the subtitle and
 * title from server colors; type 8 sizes a half-width picture and spaces cells with
 * applyGridMargins. toggleDoubleColumn and isDoubleColumn flip and read that same flag.
 */
package adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.SearchADListInfo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.nine.R;

import common.CommonUtils;
import common.MiscUtils;
import common.PrefsHelper;
import manage.AppCore;
import manage.NineApplication;
import network.ImageLoader;

import java.util.List;

public class SearchADListAdapter extends BaseMultiItemQuickAdapter<SearchADListInfo.DataEntity,BaseViewHolder> {
    /**
     * Starts from the saved preference switch_view_state, default false; true selects the
     * double-column type 8.
     */
    private boolean ismToggleList=PrefsHelper.getBoolean(NineApplication.getInstance(), "switch_view_state",false);
    public SearchADListAdapter(List<SearchADListInfo.DataEntity> data) {
        super(data);
        // Types 7 and 8 map to the single and double layouts, so getDefItemViewType must return
        // only these two.
        addItemType(7,R.layout.item_search_ad_single_goods);
        addItemType(8,R.layout.item_search_ad_double_goods);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Position is ignored, so every row takes the same type, and a toggle switches the whole
        // list as rows are rebound.
        if (ismToggleList){
            return 8;
        }else {
            return 7;
        }

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchADListInfo.DataEntity dataEntity) {
        bindItem(baseViewHolder,dataEntity);
    }

    protected void bindItem(BaseViewHolder holder,SearchADListInfo.DataEntity dataEntity){
        // The single-column picture side is platformId / 2.5, truncated; 1080 gives 432.
        int mNormalOrSelectPicsize = (int) (AppCore.platformId / 2.5);
        switch (holder.getItemViewType()){
            case 7:
                /**当为单列时*/
                RelativeLayout mRlRightConter=(RelativeLayout)holder.getView(R.id.right_container);
                ImageView mImgPic= (ImageView) holder.getView(R.id.iv_search_ad_pic);
                TextView mTvPrice=(TextView)holder.getView(R.id.tv_descript);
                TextView mTitle=(TextView)holder.getView(R.id.tv_title);

                // A null entry hides the picture and skips the rest of the single-column binding.
                if (dataEntity==null){
                    mImgPic.setVisibility(View.GONE);
                    break;
                }

                RelativeLayout.LayoutParams pictureLayoutParams = (RelativeLayout.LayoutParams) mImgPic.getLayoutParams();
                pictureLayoutParams.width = mNormalOrSelectPicsize;
                pictureLayoutParams.height =mNormalOrSelectPicsize;

                RelativeLayout.LayoutParams mRlRightConterParams=(RelativeLayout.LayoutParams)mRlRightConter.getLayoutParams();
                // The right-hand container gets the same height as the picture, so the two sit
                // level.
                mRlRightConterParams.height=mNormalOrSelectPicsize;


                ImageLoader.loadImagePlaceholder(mContext, dataEntity.getImg(), R.drawable.goods_default, R.drawable.goods_default, mImgPic);

                // trim removes surrounding spaces first. Color.parseColor throws
                // IllegalArgumentException on a string it cannot read, so a bad color value stops
                // the bind.
                if (!CommonUtils.isEmpty(dataEntity.getOdd_subtitle_color())){
                    int mBgMasdColor= Color.parseColor(dataEntity.getOdd_subtitle_color().trim());
                    GradientDrawable subtitledrawable = new GradientDrawable();
                    subtitledrawable.setColor(mBgMasdColor);
                    // A 150 px radius on a short text view rounds the ends fully into a pill
                    // shape.
                    subtitledrawable.setCornerRadius(150);
                    mTvPrice.setBackgroundDrawable(subtitledrawable);
                }

                // Each of these four fields is applied only when it is non-empty; otherwise the
                // view keeps what a recycled row last set.
                if (!CommonUtils.isEmpty(dataEntity.getOdd_subtitle())){
                    mTvPrice.setText(MiscUtils.decodeUrl(dataEntity.getOdd_subtitle()));
                }

                if (!CommonUtils.isEmpty(dataEntity.getOdd_title_color())){
                    mTitle.setTextColor(Color.parseColor(dataEntity.getOdd_title_color().trim()));
                }

                if (!CommonUtils.isEmpty(dataEntity.getOdd_title())){
                    mTitle.setText(MiscUtils.decodeUrl(dataEntity.getOdd_title()));
                }


                break;
            case 8:
                ImageView mImgTwoPic= (ImageView) holder.getView(R.id.iv_pic);
                RelativeLayout mRlItemRoot= (RelativeLayout) holder.getView(R.id.item_root);
                applyGridMargins(holder,mRlItemRoot);
                RelativeLayout.LayoutParams picLayoutParams = (RelativeLayout.LayoutParams) mImgTwoPic.getLayoutParams();
                // The two-column picture side is half of platformId, e.g. 540 for 1080.
                picLayoutParams.width = AppCore.platformId / 2;
                picLayoutParams.height = AppCore.platformId / 2;

                ImageLoader.loadImagePlaceholder(mContext, dataEntity.getImg(), R.drawable.goods_default, R.drawable.goods_default, mImgTwoPic);
                holder.setText(R.id.tv_title, MiscUtils.decodeUrl(dataEntity.getSubhead()))
                        .setText(R.id.tv_desctipt, MiscUtils.decodeUrl(dataEntity.getTitle()));
                break;
            default:
                break;
        }
    }

    /**
     * Spaces a two-column grid by layout position. Even positions (the left column) get a 3 dp
     * right margin and odd positions a 2 dp left margin, and every row after the first also gets a
     * 5 dp top margin. E.g. position 0 gets only the right margin, and position 5 gets left 2 dp
     * and top 5 dp.
     */
    private void applyGridMargins(BaseViewHolder holder, RelativeLayout rl) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) rl.getLayoutParams();
        if (holder.getLayoutPosition() % 2 == 0) {
            if (holder.getLayoutPosition()==0){
                lp.setMargins(0, 0, CommonUtils.dipToPxContext(mContext,3), 0);
            }else {
                //其他的
                lp.setMargins(0, CommonUtils.dipToPxContext(mContext,5), CommonUtils.dipToPxContext(mContext,3), 0);
            }

        } else {
            //右边
            if (holder.getLayoutPosition()==1){
                lp.setMargins(CommonUtils.dipToPxContext(mContext,2), 0, 0, 0);
            }else {
                lp.setMargins(CommonUtils.dipToPxContext(mContext,2), CommonUtils.dipToPxContext(mContext,5), 0, 0);
            }

        }
    }
    /**
     * Only the in-memory flag changes; existing rows take the new type when they are rebound.
     */
    public void toggleDoubleColumn(){
        ismToggleList =! ismToggleList;
    }
    public boolean isDoubleColumn(){
        return ismToggleList;
    }
    public boolean isRecyclerViewMissing(){
        return getRecyclerView()==null;
    }

}
