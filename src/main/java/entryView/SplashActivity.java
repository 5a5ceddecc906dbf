/*
 * Splash screen that routes each launch. A first run goes to GuidOneActivity, and a relaunch
 * brought to front or a wrong package name just finishes. Otherwise it sets up AppCore, requests
 * the config and splash ad row 1, and starts a 3-second timeout task. showAd either goes straight
 * to MainActivity or loads the ad image, and startCountdown drives a ring countdown. Tapping the
 * image opens the ad, while tapping the ring skips to the main screen.
 */
package entryView;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import api.ApiClient;
import app.callback.JsonResultListener;
import app.config.AppConfig;
import baseclass.AdAlertInfo;
import baseclass.AdInfo;
import baseclass.AppInfo;
import baseclass.BrandInfo;
import baseclass.CheckVer;
import baseclass.FeedbackLableInfo;
import baseclass.GoodsInfo;
import baseclass.MenuCfgInfo;
import baseclass.MessageCenterInfo;
import baseclass.MsqDetail;
import baseclass.PushDetail;
import bean.BaseBean;
import bean.GenericBean;
import common.AdNavigator;
import common.CommonUtils;
import common.PrefsHelper;
import manage.AppCore;
import network.ApiConfig;
import network.DataCallback;
import network.ImageLoader;

import com.xg.nine.R;

import java.util.Timer;

import org.json.JSONObject;

import widget.DonutProgress;

public class SplashActivity extends Activity implements JsonResultListener, View.OnClickListener ,MainConstants,DataCallback {
	/**
	 * Feeds countdown values to SplashProgressListener; it is null before startCountdown and after
	 * cancelAnimator clears it.
	 */
	private com.nineoldandroids.animation.ValueAnimator countdownAnimator = null;
	/**
	 * Fade-in length in milliseconds used by showAdFade.
	 */
	private int animDuration = 300;
	private Timer timer = null;
	private int splashDelay = 4000;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	private RelativeLayout rootLayout = null;
	ImageView adImage;
	RelativeLayout progressLayout;
	DonutProgress donutProgress;
	/**
	 * Created with the activity so that callbacks given this activity can post to it; onDestroy
	 * sets it to null, so later users must check for null.
	 */
	Handler handler = new SplashHandler(this);
	private long startTime;
	/**
	 * Read by startCountdown for the wait time and by onAdClick as the ad to open.
	 */
	AdInfo adInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// The default of false means a missing preference also counts as a first launch.
		boolean isSee = PrefsHelper.getBoolean(SplashActivity.this, "isHas_see", false);
		if (!isSee) {
			// 第一次进入应用时这个状态值为false,跳转到相应页面
			Intent intent = new Intent(SplashActivity.this, GuidOneActivity.class);
			startActivity(intent);
			SplashActivity.this.finish();
			return;
		}

		// FLAG_ACTIVITY_BROUGHT_TO_FRONT is set when an existing task is brought forward, so
		// finishing here returns the user to the screen already open instead of replaying the
		// splash.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		// The query AppCore builds carries platformId, so the screen size is read before it starts.
		if (AppCore.platformId <= 0) {
			int[] sizes = CommonUtils.getScreenSize(this);
			AppCore.platformId = sizes[0];
			AppCore.subPlatformId = sizes[1];
		}
		AppCore.forceInit(getApplicationContext());

		startTime = System.currentTimeMillis();
		String packageName = getPackageName();
		// A null package name passes this check; any other name than the expected one shows an
		// error toast and closes before any request is sent.
		if (packageName != null && packageName.equals("com.xg.nine") == false) {
			CommonUtils.showToast(SplashActivity.this, getString(R.string.app_error));
			finish();
			return;
		}

		if (ApiConfig.isDebug()) {
			CommonUtils.showToast(SplashActivity.this, getString(R.string.str_use_test_host));
		}

		
		// Views are bound first so that adImage and progressLayout exist before any reply from
		// initData reaches showAd or startCountdown.
		initViews();
		initData();

		startTimer();
	}

	private void initData() {
		// This activity is passed as the JsonResultListener, so the config reply lands in
		// onJsonResult.
		ApiClient.fetchConfig(this);
		ApiClient.getAdRow("1", new SplashConfigCallback(this));
	}

	private void initViews() {
		adImage = (ImageView) findViewById(R.id.splash_ad_image);
		adImage.setOnClickListener(this);

		donutProgress = (DonutProgress) findViewById(R.id.splash_donut_progress);

		adImage.setVisibility(View.GONE);
		progressLayout = (RelativeLayout) findViewById(R.id.layout_splash_progress);
		progressLayout.setOnClickListener(this);
		rootLayout = (RelativeLayout) findViewById(R.id.splash_layout_root);
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	/**
	 * An ad without an image URL leaves at once; otherwise the image is made visible and
	 * SplashImageListener receives the load events.
	 */
	void showAd(AdInfo adInfo) {
		if (CommonUtils.isEmpty(adInfo.getImg())) {
			goMain();// 没有开屏广告时，立即跳转
		} else {
			adImage.setVisibility(View.VISIBLE);
			ImageLoader.loadImageWithOptions(getApplicationContext(), adInfo.getImg(), adImage, new SplashImageListener(this));
		}
	}

	/**
	 * Stops the countdown and the timeout. On API 14 and up the animator is released only while it
	 * is running; below 14 it is released whenever present, though cancel itself is called only
	 * from API 11. Both fields are nulled, so a second call finds nothing to stop.
	 */
	final void cancelAnimator() {
		boolean done;
		if (Build.VERSION.SDK_INT >= 14 && countdownAnimator != null) {
			done = countdownAnimator.isRunning();
		} else {
			done = true;
		}
		if (countdownAnimator != null && done) {
			if (Build.VERSION.SDK_INT >= 11) {
				countdownAnimator.cancel();
			}
			countdownAnimator = null;
		}

		// Cancelling the Timer drops SplashTimeoutTask if it has not fired yet.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The image loader is a shared instance, so clearing its memory cache also drops images
		// cached for other screens.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader = null;
		}
		cancelAnimator();
		if (rootLayout != null) {
			rootLayout.removeAllViews();
			rootLayout = null;
		}
		if (handler != null) { // Nulling the handler
			// Passing null removes every pending message and runnable on this handler, so nothing
			// queued by the splash runs after destroy.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	private void startTimer() {
		timer = new Timer();
		// SplashTimeoutTask runs once after 3000 ms on the Timer's own thread, not on the main
		// thread.
		timer.schedule(new SplashTimeoutTask(this), 3000);
	}

	/**
	 * Needs adInfo to be set. Example: a time of 5 gives durationMillis 5000 and firstStep 5000 /
	 * 100 / 10 = 5, so the animator counts from 5 to 100 over 5 seconds; a time of 0 gives 0 to
	 * 100 with no duration.
	 */
	final void startCountdown() {
		progressLayout.setVisibility(View.VISIBLE);
		int waitTime = adInfo.getTime();
		int durationMillis = waitTime * 1000;

		int steps = 100;
		int firstStep = durationMillis / steps / 10;
		countdownAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { firstStep, steps });
		countdownAnimator.setDuration(durationMillis);
		countdownAnimator.addUpdateListener(new SplashProgressListener(this));
		countdownAnimator.start();
	}

	/**
	 * Below API 12 the image just appears; from 12 on it fades from alpha 0 to 1 over
	 * animDuration, and setListener(null) clears any listener left on the view's animator.
	 */
	final void showAdFade() {// 从无到有
		adImage.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT >= 12) {
			adImage.setAlpha(0f);
			adImage.animate().alpha(1f).setDuration(animDuration).setListener(null);
		}
	}

	/**
	 * Finishing after starting MainActivity removes the splash from the back stack.
	 */
	final void goMain() {
		startActivity(new Intent(this, MainActivity.class));
		this.finish();
	}

	/**
	 * MainActivity is started before the ad, with 6 passed as the last argument to openAd, so the
	 * ad opens on top of the main screen and the splash then finishes.
	 */
	private void onAdClick() {
		if (adInfo == null) {
			CommonUtils.showToast(this, "数据为空");
		}
		startActivity(new Intent(this, MainActivity.class));
		Log.i("robin", "点击了AdClick广告");
		AdNavigator.openAd(this, adInfo, 6);
		finish();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Ad image taps open the ad; ring taps skip straight to MainActivity.
		if (viewId == R.id.splash_ad_image) {

			Log.i("robin", "点击了广告");
			
			onAdClick();// 点击了广告
		} else if (viewId == R.id.layout_splash_progress) {
			goMain();
		}
	}

	@Override
	public void onJsonResult(JSONObject jsonObject) {
		// Same save as in MainJsonListener: the config JSON and then the fetch time under
		// AppConfig.checkConfig.
		AppConfig.saveConfig(SplashActivity.this, jsonObject);
		PrefsHelper.putLong2(SplashActivity.this, AppConfig.checkConfig,
				System.currentTimeMillis());
	}

	@Override
	public void onResult(String result, int errorCode) {

	}

	@Override
	public void requestAction(BaseBean baseBean) {

	}

	@Override
	public void requestRefresh(BaseBean baseBean) {

	}

	@Override
	public void requestBrandList(GenericBean<BrandInfo> genericBean, int total, int channelId) {

	}
	
	@Override
	public void requestGoodsListPage(GenericBean<GoodsInfo> genericBean, int key) {
		
	}

	@Override
	public void requestGoodsListPaged(GenericBean<GoodsInfo> genericBean,
			int total, int page) {
		
	}

	@Override
	public void requestGoodsDetail(GenericBean<GoodsInfo> genericBean,
			int goodsId) {
		
	}

	@Override
	public void requestCheckVer(GenericBean<CheckVer> genericBean) {
		
	}

	@Override
	public void requestCancel(BaseBean baseBean) {
		
	}

	@Override
	public void requestGoodsList(GenericBean<GoodsInfo> genericBean) {
		
	}

	@Override
	public void requestAppInfo(GenericBean<AppInfo> genericBean) {
		
	}

	@Override
	public void requestMsqDetail(GenericBean<MsqDetail> genericBean,
			int totalPage) {
		
	}

	@Override
	public void requestActionWithTag(BaseBean baseBean, Object tag) {
		
	}

	

	@Override
	public void requestPushDetail(GenericBean<PushDetail> genericBean) {
		

	}

	@Override
	public void Resp_NetError() {
		

	}

	@Override
	public void requestAdAlert(GenericBean<AdAlertInfo> genericBean) {
		

	}

	@Override
	public void requestMessageCenter(GenericBean<MessageCenterInfo> genericBean) {
		
		
	}

	@Override
	public void requestMenuConfig(GenericBean<MenuCfgInfo> genericBean) {
		
		
	}

	@Override
	public void requestFeedbackLabels(GenericBean<FeedbackLableInfo> genericBean) {
		
		
	}
}
