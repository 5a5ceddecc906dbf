/*
 * Timer task that ends the splash wait by calling goMain whether or not ad info has arrived. It
 * logs first when the ad info is missing.
 */
package entryView;

import common.CommonUtils;

import java.util.TimerTask;

class SplashTimeoutTask extends TimerTask {
	final SplashActivity activity;
	

	SplashTimeoutTask (SplashActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.adInfo == null) {
			CommonUtils.log('i', "XG--->SplashActivity,timeOut mAdInfo is null");
			activity.goMain();
		} else {
			activity.goMain();
		}
	}
	
}
