/*
 * Drives the splash progress ring from an animator, and moves to the main screen when the value
 * reaches 100.
 */
package entryView;

import android.annotation.TargetApi;
import android.os.Build;

import com.nineoldandroids.animation.ValueAnimator;

class SplashProgressListener implements ValueAnimator.AnimatorUpdateListener {
	final SplashActivity activity;

	SplashProgressListener (SplashActivity activity) {
		this.activity = activity;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Parsing the string form needs a whole-number value, so a value such as "50.0" would
		// throw NumberFormatException.
		final int progress = Integer.parseInt(animation.getAnimatedValue().toString());
		activity.donutProgress.setProgress(progress);
		if (progress == 100) {
			activity.goMain();
		}						
	}
	
}
