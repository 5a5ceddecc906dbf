/*
 * Banner whose pages are created one at a time in onCreateItemView: each is a center-cropped
 * ImageView loaded, through the shared ImageLoader, from the activity entry at that position in
 * mDatas. The loading, failure and empty-address images are all the same default banner drawable,
 * and loaded images are cached in memory and on disk.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import baseclass.ActivityInfo;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.xg.nine.R;

/**
 * 列表头部的活动轮播图：每页是一张活动图片
 */
public class XgImageBanner extends BaseBanner<ActivityInfo.DataEntity.Activity1Entity, XgImageBanner> {

    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.item_coupon_banner_default)
            .showImageOnFail(R.drawable.item_coupon_banner_default)
            .showImageForEmptyUri(R.drawable.item_coupon_banner_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public XgImageBanner(Context context) {
        super(context);
    }

    public XgImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XgImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ActivityInfo.DataEntity.Activity1Entity item = mDatas.get(position);
        // A null entry passes a null URI, which shows the empty-URI image set in options; false
        // keeps the loader from relying on the measured size of this freshly created view.
        ImageLoader.getInstance().displayImage(item == null ? null : item.getImg(),
                new ImageViewAware(imageView, false), options);
        return imageView;
    }
}
