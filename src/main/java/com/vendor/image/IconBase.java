package com.vendor.image;

import android.graphics.Bitmap;

/**
 * Base of the items that show a picture: the picture's address and the bitmap loaded for it.
 */
public class IconBase {
	public String iconUrl;
	public Bitmap icon;

	/**
	 * Recycles the loaded bitmap; the address stays so the picture can be loaded again.
	 */
	public void freeBitmap() {
		if (icon != null && !icon.isRecycled())
			icon.recycle();
		icon = null;
	}

	/**
	 * Always frees the bitmap; isClear also forgets the address.
	 */
	public void free(boolean isClear) {
		freeBitmap();
		if (isClear)
			iconUrl = null;
	}
}
