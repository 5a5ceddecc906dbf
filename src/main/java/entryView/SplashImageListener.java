/*
 * Glide listener for the splash ad image, where a failed load goes straight to the main screen. A
 * ready image shows the progress ring, removes any pending message 63, stops the animator and
 * starts the countdown. It then makes the ad clickable and fades it in.
 */
package entryView;

import android.util.Log;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class SplashImageListener implements RequestListener<Object> {
    final SplashActivity activity;
    SplashImageListener (SplashActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
    	activity.goMain();
        // Returning false lets Glide go on to its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
    	Log.i("devtag", "当前的线程是------onResourceReady----"+Thread.currentThread().getName());
		activity.donutProgress.setVisibility(View.VISIBLE);
		if(activity.handler!=null){
			activity.handler.removeMessages(63);
		}
		activity.cancelAnimator();
		activity.startCountdown();

		activity.adImage.setOnClickListener(activity);

		activity.showAdFade();
        // Returning false lets Glide still put the resource into the target as usual.
        return false;
    }
}
