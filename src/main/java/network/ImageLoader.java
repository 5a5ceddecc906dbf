/*
 * Thin wrappers around Glide that load a URL into an ImageView or a custom target. Each one does
 * nothing when the context is null or when it is called off the main thread. Three of the five
 * also skip the load when the context is an Activity that is finishing. The variants differ in
 * cross-fade, in placeholder and error images, and in whether a RequestListener is attached.
 */
package network;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 说明: 加载图片的网络请求
 */
public class ImageLoader {

    /**
     * A context that is not an Activity, such as an application context, skips the finishing check
     * because only an Activity has that state.
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        if (context != null) {
            Activity act = null;
            if (context instanceof Activity) {
                act = (Activity) context;
            }
            if (act == null || !act.isFinishing()) {
                // When com.bumptech.glide.util.Util.isOnMainThread() returns false, nothing is loaded and nothing is
                // reported, so the view keeps whatever it showed before.
                if (com.bumptech.glide.util.Util.isOnMainThread()) {
                    com.bumptech.glide.Glide.with(context).load(imageUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);
                }
            }
        }
    }

    /**
     * Uses the same guards as loadImage, but the Drawable goes to the given target instead of a
     * view, so the caller decides how to use it.
     */
    public static void loadImageTarget(Context context, String imageUrl, com.bumptech.glide.request.target.SimpleTarget<Drawable> target) {
        if (context != null) {
            Activity act = null;
            if (context instanceof Activity) {
                act = (Activity) context;
            }
            if (act == null || !act.isFinishing()) {
                if (com.bumptech.glide.util.Util.isOnMainThread()) {
                    com.bumptech.glide.Glide.with(context).load(imageUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(target);
                }
            }
        }
    }

    /**
     * Unlike loadImage, this has no finishing-Activity check and does not apply withCrossFade().
     */
    public static void loadImagePlaceholder(Context context, String imageUrl, int resId, int errorResId, ImageView imageView) {
        if (context != null) {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .placeholder(resId) //占位符也可以是一个Drawable
                    .error(errorResId);// 设置加载失败的图片
            // Off the main thread the method returns without a word, so neither the placeholder
            // nor the error image appears.
            if (com.bumptech.glide.util.Util.isOnMainThread()) {
                com.bumptech.glide.Glide.with(context).load(imageUrl).apply(options).into(imageView);
            }
        }
    }

    /**
     * requestBuilder is applied after withCrossFade() in the chain.
     */
    public static void loadImageWithOptions(Context context, String imageUrl, ImageView imageView, com.bumptech.glide.request.RequestListener requestBuilder) {
        if (context != null) {
            Activity act = null;
            if (context instanceof Activity) {
                act = (Activity) context;
            }
            if (act == null || !act.isFinishing()) {
                if (com.bumptech.glide.util.Util.isOnMainThread()) {
                    // The listener is told whether the load succeeded or failed; the other
                    // ImageView variants offer no way to find this out.
                    com.bumptech.glide.Glide.with(context).load(imageUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).listener(requestBuilder).into(imageView);
                }
            }
        }
    }

    /**
     * Example: called from a finishing Activity, loadImage does nothing, but this method still
     * asks Glide to load into the view.
     */
    public static void loadImageForced(Context context, String imageUrl, ImageView imageView) {
        if (context != null) {
            if (com.bumptech.glide.util.Util.isOnMainThread()) {
                com.bumptech.glide.Glide.with(context).load(imageUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);
            }
        }
    }
}
