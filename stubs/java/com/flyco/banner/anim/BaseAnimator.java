/* Stand-in for the FlycoBanner library (not served by Maven Central): only the members this app calls. */
package com.flyco.banner.anim;

import android.view.View;

/**
 * An animation a banner plays on the indicator of the page just selected.
 */
public abstract class BaseAnimator {
	public abstract void playOn(View view);
}
