/*
 * A row of dot images, one per page, that highlights the selected page of a ViewPager and loads
 * that page's image. Dots are built lazily by updateDots from the public pageCount, but only after
 * onAttachedToWindow has created the inflater and decoded the two dot bitmaps. onPageSelected
 * moves the highlight and starts an image load through imageLoader for the page the adapter
 * returns. onDetachedFromWindow clears and removes the dots and recycles the bitmaps, so the next
 * attach decodes them again.
 */
package widget;

import adapter.AdImgPagerAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.vendor.image.IconBase;
import com.xg.nine.R;

import common.CommonUtils;
import common.ImageOptions;

import java.util.List;

public class CirclePageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Set from outside; it is read on each selectDot, and a value below 2 hides the whole row.
     */
    public int pageCount = 0;
    private ViewPager viewPager = null;
    private LayoutInflater inflater = null;
    private Bitmap dotNormal = null, dotSelected = null;
    /**
     * The highlighted dot, switched back to dotNormal before the next dot is highlighted.
     */
    private ImageView currentDot = null;
    
    
    private ImageLoader imageLoader;
    private AdImgPagerAdapter adapter;
    List<String> urls = null;
    
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Adapter refresh happens only once scrolling settles into the idle state.
        if(state == ViewPager.SCROLL_STATE_IDLE && adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
        loadPageImage(position);
    }

    private void selectDot(int newIndex) {
        // updateDots runs first so that the child count matches pageCount before the new index is
        // checked; an index past the last dot changes nothing.
        this.updateDots();
        if (newIndex < getChildCount()) {
            if (this.currentDot != null) {
                this.currentDot.setImageBitmap(dotNormal);
            }
            this.currentDot = (ImageView) getChildAt(newIndex);
            this.currentDot.setImageBitmap(dotSelected);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null inflater marks that the bitmaps are not loaded; it is null on first attach and
        // again after each detach.
        if (inflater == null) {
            final Context context = getContext();
            inflater = LayoutInflater.from(context);
            dotNormal = CommonUtils.decodeRawBitmap(context, R.drawable.pict_point);
            dotSelected = CommonUtils.decodeRawBitmap(context, R.drawable.pict_point_p);
        }
        // Highlights the pager's current page, or page 0 when no pager is set.
        selectDot(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 垃圾回收
        for (int i = getChildCount() - 1; i > -1; i--) {
            currentDot = (ImageView) getChildAt(i);
            currentDot.setImageBitmap(null);
        }
        currentDot = null;
        removeAllViews();
        inflater = null;
        CommonUtils.recycleBitmap(dotNormal);
        dotNormal = null;
        CommonUtils.recycleBitmap(dotSelected);
        dotSelected = null;
    }

    /*
     * 生成indicator每个圆点
     */
    private void updateDots() {
        if (inflater == null || pageCount < 2) {    // 当pageCount小于2时，不显示
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // 新增点项
        while (getChildCount() < pageCount) {
            // The item is inflated without a parent, so its LayoutParams are built here. Every dot
            // after the first gets a 15 px left margin, so 3 pages give margins of 0, 15 and 15.
            ImageView item = (ImageView) inflater.inflate(R.layout.gallery_pagenum_item, null);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (getChildCount() > 0){
                layoutParams.leftMargin = 15;   // 设置圆点之间的间距
            }
            addView(item, layoutParams);
            item.setImageBitmap(dotNormal);
        }
        // 清除多余点项
        while (getChildCount() > pageCount) {
            // Surplus dots are removed from the end.
            removeViewAt(getChildCount() - 1);
        }
    }
    
    
    // 加载当前页的图片
    private void loadPageImage(int position) {
        if (adapter == null) {
            return;
        }
            // Positions outside the adapter's range are ignored, and a load starts only when both
            // the page view and its ad item exist.
            if (position >= 0 && position < adapter.getCount()) {
                ImageView image = adapter.getPageView(position);
                IconBase ad = adapter.getAdItem(position);
                if (image != null && ad != null) {
                    DisplayImageOptions options = ImageOptions.withDefaultImage(R.drawable.brand_goods_default);
                    // Passing false tells the image loader not to read the view's actual size when
                    // sizing the image.
                    ImageViewAware imageAware = new ImageViewAware(image, false);
                    imageLoader.displayImage(ad.iconUrl, imageAware, options, new PageImageLoadListener(this));
                }
            }
    }
}
