/*
 * Presents a grid of share platforms and, once one is picked, builds a title, text, image and
 * target link for the current mode (app, campaign or goods) and hands them to QQ, Qzone or WeChat.
 * onCreate reads the mode flags and campaign texts from the launching intent. Goods data comes
 * from the application object, and the text templates come from ShareSettingsStore. Each shareTo*
 * method fills in its content, records a statistics event, then either posts the Tencent call onto
 * the SDK main handler or starts the WeChat entry activity. Results come back through
 * onActivityResult to the Tencent listeners and as handler messages to handlePopMessage, which
 * closes the wait dialog, records success events and finishes; finish sets the result from
 * shareSucceeded.
 */
package entryView;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.GoodsDetail;
import baseclass.V;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.xg.nine.R;
import com.xg.nine.wxapi.WXEntryActivity;

import common.AdNavigator;
import common.CommonUtils;

import app.config.AppSettingsStore;

import java.util.ArrayList;

import manage.AppCore;
import manage.NineApplication;

import network.ApiRequests;
import network.NetBody;

import share.AuthStore;
import share.QqShareHelper;
import share.ShareConfig;
import share.ShareSettingsStore;
import share.StatisticsWrapper;

public class ShareActivity extends CommonActivity
		implements View.OnClickListener, MainConstants, ShareMenuItems {
	/*数据缓存区*/
	private GoodsDetail goodsDetail = null; //商品详情
	/**
	 * Created lazily by the QQ and Qzone share paths with the activity handler, and released and
	 * cleared in onDestroy.
	 */
	private  QqShareHelper shareHelper = null;
	private GridView platformGrid;
	private PlatformAdapter platformAdapter;
	/**
	 * Taken from ShareSettingsStore.settings in onCreate; its templates feed buildShareText, and
	 * its app fields are used as they are in app mode.
	 */
	private ShareConfig shareConfig = null; //分享文案

	/**
	 * finish turns this into RESULT_OK or RESULT_CANCELED for the caller; it starts false, so an
	 * early exit reports a cancel.
	 */
	boolean shareSucceeded = false;	//分享是否成功
	private boolean shareApp = false;	//是否分享app
	private boolean saleGoods = false;	//是否是特卖商品
	private boolean shareAct = false;	//是否分享活动
	/**
	 * When several mode flags are set, each share method checks app first, then campaign, then
	 * goods. shareGoods only gates the goods branch of shareToQQ and the notice text; the Qzone
	 * and WeChat paths treat any case that is neither app nor campaign as goods.
	 */
	private boolean shareGoods = false;
	/**
	 * These four are read from the intent only in campaign mode and are passed unchanged to every
	 * platform.
	 */
	private String shareTitle = null;		//分享标题
	private String shareContent = null;	//分享内容
	private String shareImg = null;		//分享图片
	private String shareUrl = null;		//分享url

	/**
	 * Static, so the single instance built by initQQAuth is shared by every ShareActivity in the
	 * process and outlives each of them.
	 */
	public static QQAuth qqAuth;
	/**
	 * Holder for the auth data loaded from AuthStore, kept static alongside qqAuth and refilled on
	 * that one load.
	 */
	private static AuthStore.AuthInfo cachedAuthInfo = null;
	Tencent tencent;
	/**
	 * Both listeners receive the Tencent results that onActivityResult dispatches by request code.
	 */
	IUiListener qqShareListener = new ShareQQListener(this);
	IUiListener qzoneShareListener = new ShareQzoneListener(this);
	String qqPackageName = "com.tencent.mobileqq";//手机qq的包名
	private QQShare qqShare = null;
	/**
	 * Sent as cflag with QQ and default Qzone shares. doQzoneShare ORs in bit 1 for app shares,
	 * and no code here clears it, so later shares from the same instance carry that bit too.
	 */
	private int shareFlags = 0;				//分享标志

	@Override
	protected void handlePopMessage(Message msg) {
		super.handlePopMessage(msg);
		switch (msg.what) {
			// 51 and 52 both close the QQ wait dialog and finish quietly, with no toast and no
			// event.
			case 51:
				removeDialog(51);
				finish();
				break;
			case 52:
				removeDialog(51);
				finish();
				break;
			// 54 is the failure path: it closes the wait dialog, shows a toast and finishes.
			case 54:
				removeDialog(51);
				CommonUtils.showToast(this, getString(R.string.str_share_failed));
				finish();
				break;
			case 57://微信分享结果
				removeDialog(52);
				Bundle data = msg.getData();
				// share_type true selects the moments events, false the friend events.
				// content_type is compared with the codes the WeChat share methods pass out, 1 for
				// app and 2 for goods; 0, used for campaigns, records no event but still shows the
				// success toast.
				boolean shareToWxCircle = data.getBoolean("share_type");
				int iShareType = data.getInt("content_type");
				// Any arg1 other than 1 counts as not shared: no toast and no event, but the
				// activity still finishes.
				if (msg.arg1 == 1) {
					//分享成功
					if (shareToWxCircle) {
						if (iShareType == 1) {
							StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_app_wx_circle_success");
						} else if (2 == iShareType) {
							StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_goods_wx_circle_success");
						}
					} else {
						if (iShareType == 1) {
							StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_app_wx_friend_success");
						} else if (2 == iShareType) {
							StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_goods_wx_friend_success");
						}
					}
					CommonUtils.showToast(this, getString(R.string.str_share_success));
				}
				finish();
				break;

			// 58 only dismisses the WeChat wait dialog and leaves the share screen open.
			case 58:
				removeDialog(52);
				break;
			case 59://qq空间分享商品成功
				removeDialog(51);
				StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_goods_qzone_success");
				CommonUtils.showToast(this, getString(R.string.str_share_success));
				finish();
				break;
			case 60://qq空间分享app成功
				removeDialog(51);
				StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_app_qzone_success");
				CommonUtils.showToast(this, getString(R.string.str_share_success));
				finish();
				break;
			case 65://qq分享商品成功
				removeDialog(51);
				StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_goods_qq_success");
				CommonUtils.showToast(this, getString(R.string.str_share_success));
				finish();
				break;
			case 66://qq分享app成功
				removeDialog(51);
				StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_app_qq_success");
				CommonUtils.showToast(this, getString(R.string.str_share_success));
				finish();
				break;
		}
	}
	public void showDialogSafely(int id) {
		// Skips showDialog once finish has been called, so a late request creates no dialog on a
		// closing activity.
		if (!isFinishing()) {
			showDialog(id);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the mode and texts, bails out when there is nothing to share, then fills the
		// notice texts and the platform grid.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		//读取分享文案
		shareConfig = ShareSettingsStore.settings;

		//读取参数
		Intent intent = getIntent();
		shareApp = intent.getBooleanExtra("KEY_SHARE_APP", false);
		shareGoods = intent.getBooleanExtra("KEY_SHARE_GOODS", false);
		saleGoods = intent.getBooleanExtra("KEY_SALE_GOODS", false);
		// showTitle is used only for logging in the campaign/sale branch; showNotice becomes the
		// HTML notice text there.
		String showTitle = intent.getStringExtra("KEY_SHOW_TITLE");
		String showNotice = intent.getStringExtra("KEY_SHOW_NOTICE");
		shareAct = intent.getBooleanExtra("KEY_SHARE_ACT", false);

		if (shareAct) {
			shareTitle = intent.getStringExtra("KEY_SHARE_TITLE");
			shareContent = intent.getStringExtra("KEY_SHARE_CONTENT");
			shareImg = intent.getStringExtra("KEY_SHARE_IMG");
			shareUrl = intent.getStringExtra("KEY_SHARE_URL");
		}

		NineApplication app = (NineApplication)getApplication();
		// Goods come from the application object, not the intent, so in goods mode the caller must
		// store them there before starting this screen.
		goodsDetail = app.getGoodsDetail();
		// Outside app and campaign mode there must be goods to share. finish here reports
		// RESULT_CANCELED because shareSucceeded is still false.
		if (!shareApp && !shareAct && null == goodsDetail) {
			finish();
			return;
		}

		RelativeLayout root = (RelativeLayout)findViewById(R.id.share_root);
		// A tap on the root closes through finish and skips the cancel events that the cancel
		// button records via onBackPressed.
		root.setOnClickListener(this);

		//底部控件
		TextView cancel = (TextView)V.f(this, R.id.btn_share_cancel);//取消
		/*
		 *分享提示
		 */
		TextView tvNotice1 = (TextView) V.f(this, R.id.text_share_notice1);
		TextView tvNotice2 = (TextView) V.f(this, R.id.text_share_notice2);

		cancel.setOnClickListener(this);
		// Notice text follows the same precedence as the share paths: app, then campaign or sale
		// goods, then plain goods. In the middle branch the second notice keeps its layout
		// visibility.
		if (shareApp) {
			CommonUtils.log('i', "XG--->share app title=" + shareConfig.appShareTitle);
			tvNotice1.setText(getString(R.string.str_share_app_content1));
			tvNotice1.setVisibility(View.VISIBLE);

			tvNotice2.setText(getString(R.string.str_share_goods_content2));
			tvNotice2.setVisibility(View.VISIBLE);

			cancel.setText(R.string.str_share_app_refuse);
		} else if (shareAct || saleGoods) {
			CommonUtils.log('i', "XG--->share goods title=" + Html.fromHtml(showTitle).toString());
			tvNotice1.setVisibility(View.VISIBLE);
			tvNotice1.setText(Html.fromHtml(showNotice));
		} else if (shareGoods) {
			tvNotice1.setText(getString(R.string.str_share_goods_content1));
			tvNotice1.setVisibility(View.VISIBLE);

			tvNotice2.setText(getString(R.string.str_share_goods_content2));
			tvNotice2.setVisibility(View.VISIBLE);
		}

		//平台列表
		platformGrid = (GridView)V.f(this, R.id.gridview_platform);
		// Each row of shareItems is rendered by PlatformAdapter; ShareItemClickListener is given
		// this activity so it can start the chosen share.
		platformAdapter = new PlatformAdapter(getApplicationContext(), shareItems);
		platformGrid.setAdapter(platformAdapter);
		platformGrid.setOnItemClickListener(new ShareItemClickListener(this));
	}

	/**
	 * 分享统计
	 */
	void parseTuanPopInfo(String state) {
		// Reports a share with the given state. Source "4" with a non-empty ad id goes to
		// AdNavigator as an ad stat; any other case posts request 32 to the share statistics
		// endpoint. For example, source "4" with id "88" sends p10001 for "88", while a missing
		// source posts the goods id, regiment id and share-from value.
		Intent intent = getIntent();
		String goodsId = intent.getStringExtra("KEY_GOODS_ID");
		String regimentId = intent.getStringExtra("KEY_REGIMENT_ID");
		// Defaults to 1 here. The share methods read the same extra with default 0, which maps to
		// no from-specific event.
		int shareFrom = intent.getIntExtra("KEY_SHARE_FROM", 1);
		CommonUtils.log('i', "XG--->ReqShareStatistics,goods_id=" + goodsId + ",regiment_id=" + regimentId);

		String source = intent.getStringExtra("KEY_SOURCE");
		String advId = intent.getStringExtra("KEY_SOURCE_ID");
		if(CommonUtils.isEmpty(source)||CommonUtils.isEmpty(advId)||!source.equals("4")){
			String strParams = CommonUtils.genTuanPopParams(state, goodsId, regimentId, String.valueOf(shareFrom));
			NetBody netBody = new NetBody(32, "http://api.shop.example/stat/statShare?", strParams, this);
			AppCore.sendProtocolRequest(netBody, new ShareNetworkCallback(this));
		}else {
			AdNavigator.sendStat("p10001", advId);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();

		CommonUtils.log('i', "XG--->wx,ShareActivity,onResume");
	}
	@Override
	public void onBackPressed() {
		// Only app and campaign modes record a cancel event; goods mode closes without one.
		if (shareApp) {
			//用户放弃分享app事件
			StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "ed_share_app_cancel");
		} else if (shareAct) {
			//用户放弃分享活动事件
			StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "ed_share_act_cancel");
		}
		finish();
	}
	@Override
	public void finish() {
		//分享是否成功
		setResult(shareSucceeded ? RESULT_OK : RESULT_CANCELED);
		super.finish();
	}
	
	/**
	 * 构造分享url
	 * @param shareType 分享类型,1表示微信朋友圈,2表示微信好友或qq空间,3表示qq
	 */
	private String buildShareUrl(int shareType, String jFrom) {
		String url = "";
		// Returns "" when AppSettingsStore.settings is not loaded yet.
		if (null == AppSettingsStore.settings) {
			return url;
		}
		
		// Used in app and goods modes; campaigns use shareUrl as given, and in goods mode
		// goodsDetail must be non-null. Example: webUrl page?id=5 with shareType 3 and jFrom "0"
		// gives page?id=5&jfrom=0&device=android&appid=…&pid=<pid><common params>&stype=3. A
		// webUrl without "?" gets "?" first, so its query starts with "?&jfrom".
		StringBuilder sb = new StringBuilder(100);
		if (shareApp) {
			sb.append("http://app.example/index.php?/appApi/redirect");
			sb.append("?device=android&appid=");
			sb.append("YOUR_QQ_APP_ID");
			sb.append("&shareApp=1");
			sb.append("&pkg=");
			sb.append(CommonUtils.packageName);
		} else {
			sb.append(goodsDetail.webUrl);

			if(!goodsDetail.webUrl.contains("?")){
				sb.append("?");
			}

			sb.append("&jfrom="+jFrom+"&device=android&appid=");
			sb.append("YOUR_QQ_APP_ID");
			sb.append("&pid=");
			sb.append(goodsDetail.pid);
			sb.append(ApiRequests.buildCommonParams());
		}

		sb.append("&stype=");
		sb.append(String.valueOf(shareType));
		url = sb.toString();
		return url;		
	}
	/**
	 * 构造分享内容:在文案里面填入商品标题,价格和编辑信息
	 */
	private String buildShareText(String format, String def) {
		// Fills the <title>, <price> and <editor> placeholders, then strips tags with
		// Html.fromHtml. Example: template "<b><title></b> for <price>" with title Tea and price
		// 9.9 gives "Tea for 9.9". If goodsDetail is missing, or the template, title, price or
		// content is empty, def is returned unchanged and not stripped.
		String text = null;
		if (null == goodsDetail || CommonUtils.isEmpty(format)
				|| CommonUtils.isEmpty(goodsDetail.title) 
				|| CommonUtils.isEmpty(goodsDetail.price)
				|| CommonUtils.isEmpty(goodsDetail.content)) {
			text = def;
		} else {
			String source = format.replace("<title>", goodsDetail.title);
			source = source.replace("<price>", goodsDetail.price);
			source = source.replace("<editor>", goodsDetail.content);
			text = Html.fromHtml(source).toString();
		}
		return text;
	}
	/**
	 * qq分享
	 * @param activity
	 */
	void shareToQQ(Activity activity) {
		String title, summary, targetUrl, imgUrl;
		// shareType goes to ShareQQRunnable: 1 for app, 0 for campaign, 2 for goods. When no mode
		// flag applies, for example sale goods alone, it is 0 and the title, text, link and image
		// are all null.
		int shareType = 1;
		String event = null;
		if(shareHelper==null){
			shareHelper = new QqShareHelper(ShareActivity.this,handler);
		}
		if (shareApp) {
			title = shareConfig.appShareSubtitle;
			summary = shareConfig.appShareContent;
			imgUrl = shareConfig.appIconUrl;
			targetUrl = buildShareUrl(3, "0");
			event = "ed_share_app_qq";
		} else if (shareAct) {
			title = shareTitle;
			summary = shareContent;
			imgUrl = shareImg;
			targetUrl = shareUrl;
			event = "ed_share_act_qq";
			shareType = 0;
		} else if (shareGoods) {
			//构造分享内容
			title = buildShareText(shareConfig.qqTitle, goodsDetail.title); 
			summary = buildShareText(shareConfig.qqContent, goodsDetail.content);
			imgUrl = goodsDetail.smallImgUrl;	
			targetUrl = buildShareUrl(3, "0");

			CommonUtils.log('i', "XG--->share url=" + targetUrl);

			// Only from-values 1 and 2 map to events; any other value leaves event null.
			int shareFrom = getIntent().getIntExtra("KEY_SHARE_FROM", 0);
			CommonUtils.log('i', "XG--->ShareActivity,shareFrom=" + shareFrom);

			if (shareFrom == 1) {
				event = "ed_share_group_goods_detail_qq";
			} else if (shareFrom == 2) {
				event = "ed_share_group_detail_qq";
			}
			shareType = 2;
		} else {
			shareType = 0;
			title = null;
			summary = null;
			imgUrl = null;
			targetUrl = null;
		}
		StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), event);
		doQQShare(shareType, title, summary, targetUrl, imgUrl);
	}
	/**
	 * 初始化qqAuth
	 * @param context
     */
	public void initQQAuth(Context context) {
		// Runs once per process. The static QQAuth is created with the context of the first
		// caller, and the saved token, expiry and open id from AuthStore are applied only when the
		// token is non-empty.
		if (qqAuth == null) {
			qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context);
			if (cachedAuthInfo == null) {
				cachedAuthInfo = new AuthStore.AuthInfo();
			}
			AuthStore.loadAuth(context, cachedAuthInfo);
			if (!CommonUtils.isEmpty(cachedAuthInfo.accessToken)) {
				qqAuth.setAccessToken(cachedAuthInfo.accessToken, cachedAuthInfo.expiresIn);
				qqAuth.setOpenId(context, cachedAuthInfo.openId);
			}
		}
	}
	/**
	 * Prepares both SDK entry points, builds a default-type QQ bundle and posts it. qqShare is
	 * bound to the QQAuth token on first use in this activity and reused afterwards.
	 */
	public void doQQShare(int shareType,String title, String summary,String targetUrl,String imgUrl){
		initQQAuth(this);
		initTencent(this);
		if (qqShare == null) {
			qqShare = new QQShare(this, qqAuth.getQQToken());
		}
		final Bundle params = new Bundle();
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,targetUrl);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY,summary);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,imgUrl);
		params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		// cflag includes any bit set by an earlier app share to Qzone from this instance.
		params.putInt("cflag", shareFlags);
		postShare(shareType, params);
	}
	private void postShare(int shareType, Bundle params) {
		// The share is posted to the SDK main handler rather than run inline, so it runs on the
		// main thread after the current call returns.
		Handler mainHandler = ThreadManager.getMainHandler();
		ShareQQRunnable shareRunnable = new ShareQQRunnable(ShareActivity.this, params, shareType);
		mainHandler.post(shareRunnable);
	}

	void shareToQzone(Activity activity) {
		String title, summary, targetUrl, imgUrl, site;
		// shareType picks the bundle layout in doQzoneShare: 6 for app, 1 for goods, and 0 for
		// campaign. site is set only for app and goods.
		int shareType = 0;
		String event = null;
		if(shareHelper==null){
			shareHelper = new QqShareHelper(this,handler);
		}
		site = null;

		if (shareApp) {
			title =shareConfig.appShareSubtitle;
			summary = shareConfig.appShareContent;
			site = shareConfig.appShareText;
			imgUrl = shareConfig.appIconUrl;
			targetUrl = buildShareUrl(2, "1");
			event = "ed_share_app_qzone";
			shareType = 6;
		} else if (shareAct) {
			title = shareTitle;
			summary = shareContent;
			imgUrl = shareImg;
			targetUrl = shareUrl;
			event = "ed_share_act_qzone";
		} else {
			title = buildShareText(shareConfig.qqTitle, goodsDetail.title);
			summary = buildShareText(shareConfig.qqContent, goodsDetail.content);
			// An empty editor template falls back to an empty string here.
			site = buildShareText(shareConfig.qqEditor, "");
			imgUrl = goodsDetail.smallImgUrl;
			targetUrl = buildShareUrl(2, "1");
			shareType = 1;

			int shareFrom = getIntent().getIntExtra("KEY_SHARE_FROM", 0);
			CommonUtils.log('i', "XG--->ShareActivity,shareFrom=" + shareFrom);

			if (shareFrom == 1) {
				event = "ed_share_group_goods_detail_qzone";
			} else if (shareFrom == 2) {
				event = "ed_share_group_detail_qzone";
			}
		}
		StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), event);
		doQzoneShare(shareType, title, site, summary, targetUrl, imgUrl);
	}

	private void initTencent(Context context) {
		// Tencent instance for this activity, created on first share and released in onDestroy.
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		}
	}

	/**
	 * Lays out the bundle according to whether shareType equals the SDK's app or default share
	 * type, then posts a ShareRunnable on the SDK main handler.
	 */
	private void doQzoneShare(final int shareType, String title, String site,
			String summary, String targetUrl, String imgUrl) {
		final Bundle params = new Bundle();
		if (QQShare.SHARE_TO_QQ_TYPE_APP == shareType) {
			params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
			params.putString("appName", "优选小店");
			params.putInt("req_type", shareType);
			shareFlags |= 1;
			params.putInt("cflag", shareFlags);
		} else if (QQShare.SHARE_TO_QQ_TYPE_DEFAULT == shareType) {
			params.putInt("req_type", shareType);
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(imgUrl);
			// Stored under the same key, this one-element list replaces the string put just above,
			// because a Bundle keeps one value per key.
			params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
			params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
			params.putString("appName", "优选小店");
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
			params.putInt("cflag", shareFlags);
		}

		initTencent(this);
		Handler mainHandler = ThreadManager.getMainHandler();
		ShareRunnable shareRunnable = new ShareRunnable(this, shareType, params);
		mainHandler.post(shareRunnable);
	}

	void shareToWxCircle(Activity activity) {
		/** 分享标题 */
		String shareTitle;
		/** 分享内容 */
		String shareContent;
		/** 分享图片 */
		String shareImg;
		/** 分享商品时,从微信打开web页面的地址 */
		String shareUrl;
		// contentType is 1 for app, 0 for campaign and 2 for goods; it matches the content_type
		// codes read back in handlePopMessage. App and goods links use stype 1 with jfrom "3".
		int contentType = 1;
		String event = null;
		
		if (shareApp) {
			//分享标题
			shareTitle = shareConfig.appShareSlogan;
			//分享内容
			shareContent = shareConfig.appShareBrief;
			//分享图片
			shareImg = shareConfig.appIconUrl;
			//分享商品时,从微信打开web页面的地址
			shareUrl = buildShareUrl(1, "3");
			event = "ed_share_app_wx_circle";
		} else if(shareAct){
			//分享标题
			shareTitle = this.shareTitle; 
			//分享内容
			shareContent = this.shareContent;
			//分享图片
			shareImg = this.shareImg;
			//分享商品时,从微信打开web页面的地址
			shareUrl = this.shareUrl;
			contentType = 0;
			event = "ed_share_act_wx_circle";
		} else {
			//分享标题
			shareTitle = buildShareText(shareConfig.weixinTitle, goodsDetail.title);
			//分享内容
			shareContent = buildShareText(shareConfig.weixinContent, goodsDetail.content);
			//分享图片
			shareImg = goodsDetail.smallImgUrl;
			//分享商品时,从微信打开web页面的地址
			shareUrl = buildShareUrl(1, "3");
			contentType = 2;

			int shareFrom = getIntent().getIntExtra("KEY_SHARE_FROM", 0);
			CommonUtils.log('i', "XG--->ShareActivity,shareFrom=" + shareFrom);

			if (shareFrom == 1) {
				event = "ed_share_group_goods_detail_wx_circle";
			} else if (shareFrom == 2) {
				event = "ed_share_group_detail_wx_circle";
			}
		}
		StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), event);

		//分享到微信朋友圈
		WXEntryActivity.startCircleShare(activity, contentType, shareTitle,
				shareContent, shareImg, shareUrl);

	}
	void shareToWxFriend(Activity activity) {
		/** 分享标题 */
		String shareTitle;
		/** 分享内容 */
		String shareContent;
		/** 分享图片 */
		String shareImg;
		/** 分享商品时,从微信打开web页面的地址 */
		String shareUrl;
		// Same as the moments path, except that app and goods links use stype 2 with jfrom "2" and
		// the share goes through startShare.
		int contentType = 1;
		String event = null;
		
		if (shareApp) {
			//分享标题
			shareTitle = shareConfig.appShareSlogan;
			//分享内容
			shareContent = shareConfig.appShareBrief;
			//分享图片
			shareImg = shareConfig.appIconUrl;
			//分享商品时,从微信打开web页面的地址
			shareUrl = buildShareUrl(2, "2");
			event = "ed_share_app_wx_friend";
		} else if (shareAct) {
			//分享标题
			shareTitle = this.shareTitle; 
			//分享内容
			shareContent = this.shareContent;
			//分享图片
			shareImg = this.shareImg;
			//分享商品时,从微信打开web页面的地址
			shareUrl = this.shareUrl;
			contentType = 0;
			event = "ed_share_act_wx_friend";
		} else {
			//分享标题
			shareTitle = buildShareText(shareConfig.weixinTitle, goodsDetail.title); 
			//分享内容
			shareContent = buildShareText(shareConfig.weixinContent, goodsDetail.content);
			//分享图片
			shareImg = goodsDetail.smallImgUrl;
			//分享商品时,从微信打开web页面的地址
			shareUrl = buildShareUrl(2, "2");
			contentType = 2;

			int shareFrom = getIntent().getIntExtra("KEY_SHARE_FROM", 0);
			CommonUtils.log('i', "XG--->ShareActivity,shareFrom=" + shareFrom);

			if (shareFrom == 1) {
				event = "ed_share_group_goods_detail_wx_friend";
			} else if (shareFrom == 2) {
				event = "ed_share_group_detail_wx_friend";
			}
		}
		StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), event);
		
		//分享到微信好友
		WXEntryActivity.startShare(activity,contentType, shareTitle, 
				shareContent, shareImg, shareUrl);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_root:
				finish();
				break;
			case R.id.btn_share_cancel:
				// The cancel button goes through onBackPressed so its cancel events are recorded.
				onBackPressed();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		CommonUtils.log('i', "XG--->wx,ShareActivity,onDestroy");

		// Drops references and releases the QQ helper and the Tencent resources; the static qqAuth
		// is kept for later instances.
		goodsDetail = null;
		shareConfig = null;
		if(shareHelper!=null){
			shareHelper.release();
			shareHelper=null;
		}

		platformGrid = null;
		platformAdapter = null;

		if(tencent != null){
			tencent.releaseResource();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Routes Tencent results by request code: 10104 to the Qzone listener and 10103 to the QQ
		// listener. Other codes are ignored here.
		if (requestCode == 10104) {
			Tencent.onActivityResultData(requestCode,resultCode,data,qzoneShareListener);
		} else if (requestCode == 10103) {
			Tencent.onActivityResultData(requestCode,resultCode,data,qqShareListener);
		}
	}

	@Override @Deprecated
	protected Dialog onCreateDialog(int id) {
		// Builds the two wait dialogs used by handlePopMessage: 51 with the QQ waiting text and 52
		// with the general waiting text. Other ids go to the superclass.
		Dialog dialog = null;
		ProgressDialog pDialog = null;
		switch (id) {
		case 51:
			pDialog = new ProgressDialog(this, R.style.progress_dialog);
			pDialog.setMessage(getText(R.string.str_share_waitting_qq));
			pDialog.show();	
			dialog = pDialog;
			break;			
			
		case 52:
			pDialog = new ProgressDialog(this, R.style.progress_dialog);
			pDialog.setMessage(getText(R.string.str_share_waitting));
			pDialog.show();	
			dialog = pDialog;
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Each row of the table is {drawable resource, string resource} for one platform; a null table
	 * gives an empty grid.
	 */
	public static class PlatformAdapter extends BaseAdapter {
		/*上下文*/
		private Context context = null;
		private int[][] platforms = null;
		private LayoutInflater inflater = null;
		public PlatformAdapter(Context c, int[][] data) {
			context = c;
			inflater = LayoutInflater.from(context);
			platforms = data;
		}
		@Override
		public int getCount() {
			return null == platforms ? 0 : platforms.length;
		}
		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId carry no data, so only the position identifies a platform.
			return null;
		}
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses the recycled cell when one is given and inflates only otherwise.
			if (null == v) {
				v = inflater.inflate(R.layout.item_share_gridview, null);
			}
			ImageView imageIcon = (ImageView)v.findViewById(R.id.image_icon);
			imageIcon.setImageResource(platforms[position][0]);//分享平台对应的图片资源	
			
			TextView text = (TextView)v.findViewById(R.id.text_platform);
			text.setText(platforms[position][1]);//分享平台名称对应的字符串资源
			return v;
		}
	}

}
