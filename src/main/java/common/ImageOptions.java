package common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader display options showing one default drawable while loading, for an empty
 * url and on failure, cached in memory and on disk.
 */
public class ImageOptions {

	public static DisplayImageOptions createOptions(int defaultResId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public static DisplayImageOptions getOptions(int defaultResId) {
		return createOptions(defaultResId);
	}

	public static DisplayImageOptions withDefaultImage(int defaultResId) {
		return createOptions(defaultResId);
	}

	public static DisplayImageOptions forResource(int defaultResId) {
		return createOptions(defaultResId);
	}
}
