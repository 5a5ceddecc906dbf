/* Stand-in for the FlycoBanner library (not served by Maven Central): only the members this app calls. */
package com.flyco.banner.anim.select;

import android.view.View;

import com.flyco.banner.anim.BaseAnimator;

/**
 * The selected indicator grows in from a smaller size.
 */
public class ZoomInEnter extends BaseAnimator {
	@Override
	public void playOn(View view) {
		view.setScaleX(0.5f);
		view.setScaleY(0.5f);
		view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
	}
}
