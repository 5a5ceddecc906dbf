/*
 * Drives a personal-center screen in which a pull-to-zoom scroll view hosts header, zoom and
 * content views, and scrolling fades in a white title bar. onCreate wires the views, the order
 * buttons and the grid. Each onResume re-syncs the login session, refreshes the avatar and
 * nickname, and re-registers the chat SDK listener. When the trade SDK reports a login but no
 * cookie is stored, loginThirdParty posts a third-party login request. A non-empty result handed
 * to Resp_GroupLoginDone becomes a what=1 message that handlePopMessage passes to
 * GroupLoginHelper. hasOrderAction is set by order taps and requireLogin, and it makes that
 * request carry order flags.
 */
package entryView;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.TbInfo;

import cn.xiaoneng.uiapi.Ntalker;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.core.model.User;
import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.xg.nine.R;

import login.LoginInterface;

import share.StatisticsWrapper;

import app.config.AppSettings;
import app.config.TbAuthorization;

import webview.GroupWebView;
import webview.WebViewActivity;

import widget.CircleImageView;
import widget.PullToZoomScrollViewEx;
import widget.SettingGridView;

/**
 * 个人中心使用PullToZoomScrollViewEx，实现其ZoomHeaderListener以随滚动改变标题栏
 */
public class PersonalActivity extends CommonActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, MainConstants, LoginInterface, PullToZoomScrollViewEx.ZoomHeaderListener {

	PullToZoomScrollViewEx scrollView;
	RelativeLayout titleBar;
	CircleImageView headImage;

	adapter.PersonalGridAdapter gridAdapter;

	final public int loginSource = 8;

	RelativeLayout notLoginLayout = null;
	private RelativeLayout loginHeadLayout = null;
	private TextView nicknameText = null;
	LinearLayout loginInfoLayout = null;
	/**
	 * Only ever set to true in this class; syncSession reads it to choose the order flag sent with
	 * the third-party login.
	 */
	boolean hasOrderAction = false;
	private AppSettings config = null;

	private View divider = null;
	private TextView titleText;
	private ImageView backImage;

	/**
	 * The title bar colour stays white; onScrollChanged varies only its alpha.
	 */
	private int titleBgRed = 255; // RGB色值
	private int titleBgGreen = 255; // RGB色值
	private int titleBgBlue = 255; // RGB色值
	/**
	 * Not assigned in this class. When it is 0, any positive scroll takes the fully opaque branch,
	 * so the division in onScrollChanged is never reached.
	 */
	int headHeight;  //头部的高度
	private SettingGridView gridView;
	private TbInfo tbInfo;
	private TextView obligationButton;
	private TextView shippedButton;
	private TextView receiptGoodsButton;
	/**
	 * Shared by requireLogin and onActivityResult, so every login started from this screen reports
	 * to the same callback.
	 */
	private AlibcLoginCallback loginCallback = new PersonalLoginCallback(this);

	private void broadcastCheckAlert() {

		// Must run after initViews, which finds loginInfoLayout. Each call adds one more global
		// layout listener.
		loginInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PersonalLayoutListener(this));
	}

	/**
	 * 滚动时控制标题栏背景透明度
	 */
	@Override
	public void onScrollChanged(PullToZoomScrollViewEx.ScrollListener listener, int l, int t, int oldl, int oldt) {
		// t is the vertical scroll offset of the content.
		int y = t; // 滚动的偏移量
		common.CommonUtils.log('i', "XG--->PersonalActivity,scrollChanged,y=" + y + ",HeadHeight=" + headHeight);
		// At or above the top, the bar is fully transparent, the title and divider are hidden, and
		// the light back icon is shown.
		if (y <= 0) {
			// 设置标题的背景颜色
			titleBar.setBackgroundColor(Color.argb(0, titleBgRed, titleBgGreen, titleBgBlue));
			// 设置标题内容
			titleText.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			backImage.setImageResource(R.drawable.user_center_back);
		} else if (y > 0 && y <= headHeight) {
			// The alpha grows linearly over headHeight. For example, headHeight 400 and y 100 give
			// scale 0.25 and alpha 63.75, which is truncated to 63.
			float scale = (float) y / headHeight;
			float alpha = 255 * scale;
			// 这里使用了渐变，由于这里只渐变了透明度，所以要以一个colorstring为基准
			titleBar.setBackgroundColor(Color.argb((int) alpha, titleBgRed, titleBgGreen, titleBgBlue));
			// In the first half of the fade the title stays hidden. In the second half nothing
			// changes the title, so it keeps whatever state was last set.
			if (y <= headHeight / 2) {
				titleText.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				backImage.setImageResource(R.drawable.user_center_back);
			}
		} else if (y >= headHeight) {
			titleText.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			backImage.setImageResource(R.drawable.user_center_back_black);
			titleBar.setBackgroundColor(Color.argb(255, titleBgRed, titleBgGreen, titleBgBlue));
		}
	}

	/* group Login */
	final void loginThirdParty(final String nick, final String openId, final String pic, int OrderFlag) {
		// The login source is sent as "8" and the order flag is passed through. The reply is
		// handled by PersonalNetworkCallback.
		String params = common.CommonUtils.getQQLoginCommonParams(openId,
				String.valueOf(8), nick, pic, OrderFlag);
		common.CommonUtils.log('i', "XG--->Group Login Personal params=" + params);
		manage.AppCore.sendProtocolRequest(new network.NetBody(30,
				"https://api.shop.example/user/thirdLogin?", params, this), new PersonalNetworkCallback(this));
	}

	/**
	 * 处理登录请求返回的结果
	 *
	 * @param msg Message消息
	 */
	@Override
	protected void handlePopMessage(Message msg) {

		super.handlePopMessage(msg);
		// Message 1 is posted by Resp_GroupLoginDone; other codes are left to the superclass.
		switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				common.CommonUtils.log('i', "XG--->FragmentPersonal,login success,result=" + result);
				if (!common.CommonUtils.isEmpty(result)) {
					login.GroupLoginHelper.handleGroupLoginResult(this, result);
				}
				break;
			default:
				break;
		}
	}

	@Override
	/**
	 * 监听淘宝登录成功后的状态
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		common.CommonUtils.log('i', "XG--->FragmentPersonal,onActivityResult,resultCode=" + resultCode);
		// Nothing is done for a null data intent. For non-null data, a result code of 9999
		// restarts login before the result is forwarded to CallbackContext.
		if (data != null) {
			if (resultCode == 9999) {
				common.BaiChuanTradeHelper.login(loginCallback);
			}
			/** 在onActivityResult方法中调用CallbackContext的onActivityResult方法 */
			CallbackContext.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Tears down the trade SDK when the screen goes away.
		common.BaiChuanTradeHelper.destroySdk();
	}

	/** 个人中心 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_personal);
		this.config = manage.AppCore.config;
		// initViews must come before initFragments and broadcastCheckAlert, because both use views
		// it looks up.
		initViews();
		initFragments();
		broadcastCheckAlert();

		// 设置导航框数据
		gridAdapter = new adapter.PersonalGridAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so a login completed elsewhere shows up here.
		super.onResume();
		// 同步百川session
		syncSession();
		// Update User info
		refreshUserInfo();
		if (null != gridAdapter) {
			gridAdapter.notifyDataSetChanged();
		}
		Ntalker.getInstance().setSDKListener(this);

	}

	private void initViews() {
		scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_content_personal);//PullToZoomScrollViewEx
		// The three views are inflated without a parent and then handed to the scroll view, which
		// places them.
		View headView = LayoutInflater.from(this).inflate(R.layout.profile_head_view, null, false);
		View zoomView = LayoutInflater.from(this).inflate(R.layout.profile_zoom_view, null, false);
		View contentView = LayoutInflater.from(this).inflate(R.layout.profile_content_view, null, false);
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);

		titleBar = (RelativeLayout) findViewById(R.id.rl_titlebar);  //头布局标题栏布局
		titleText = (TextView) findViewById(R.id.textview_title);  //需要显示的标题文字
		backImage = (ImageView) findViewById(R.id.imageview_personal_back); //返回按钮
		backImage.setOnClickListener(this);
		divider = findViewById(R.id.view_line);  //标题栏下面的分割线，滑动到一定程度后显示出来

		nicknameText = (TextView) findViewById(R.id.personal_nikename);
		headImage = (CircleImageView) findViewById(R.id.personal_head);
		gridView = (SettingGridView) findViewById(R.id.personal_gird_item);  //九宫格
		this.loginInfoLayout = (LinearLayout) findViewById(R.id.layout_login_in_info);  //已登录的头布局

		loginHeadLayout = (RelativeLayout) findViewById(R.id.layout_personal_login_head);
		loginHeadLayout.setOnClickListener(this);

		this.notLoginLayout = (RelativeLayout) findViewById(R.id.layout_not_login); //没有登录的布局
		this.notLoginLayout.setOnClickListener(this);//没有登录的时候，点击之后跳转到登录界面

		((ImageView) findViewById(R.id.personal_skin)).setOnClickListener(this);
		// Restores the locally stored authorization into tbInfo.
		this.tbInfo = TbAuthorization.loadAuthorization(this); //从本地获取临时存储的淘宝用户信息

		return;
	}

	// ==============================================================================
	/* 我的团购 */
	private void setGroupView(int orderFlag) {

		LinearLayout view = (LinearLayout) findViewById(R.id.layout_my_group);
		common.CommonUtils.log('i', "XG--->FragmentPersonal,setGroupView,cfg=" + orderFlag);
		// A menu switch above 0 shows the group section and wires its two entries. Zero or a
		// negative value hides the section and sets no listeners.
		if (orderFlag > 0) {
			view.setVisibility(View.VISIBLE);

			RelativeLayout groupOrderLayout = (RelativeLayout) findViewById(R.id.layout_group_order);
			RelativeLayout groupAddressLayout = (RelativeLayout) findViewById(R.id.layout_group_order_address);
			groupOrderLayout.setOnClickListener(this);
			groupAddressLayout.setOnClickListener(this);

		} else {
			view.setVisibility(View.GONE);
		}

	}

	/* 我的订单 */
	private void initFragments() {

		obligationButton = (TextView) findViewById(R.id.btn_order_obligation);
		shippedButton = (TextView) findViewById(R.id.btn_order_to_shipped);
		receiptGoodsButton = (TextView) findViewById(R.id.btn_order_receipt_goods);
		((RelativeLayout) findViewById(R.id.layout_buy_record)).setOnClickListener(this);
		// The menu switch decides whether the group-buying section appears.
		int orderflag = common.MainMenuHelper.getMenuSwitch(this);

		setGroupView(orderflag);
		obligationButton.setOnClickListener(this);
		shippedButton.setOnClickListener(this);
		receiptGoodsButton.setOnClickListener(this);
	}

	/**
	 * Delegates to BaiChuanTradeHelper.checkLogin.
	 */
	private boolean isLoggedIn() {

		return common.BaiChuanTradeHelper.checkLogin();
	}

	final void requireLogin() {

		common.BaiChuanTradeHelper.login(loginCallback);
		// Marks an order action so that the next syncSession sends order flags 3.
		hasOrderAction = true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.layout_not_login: {
				requireLogin();
			}
			break;

			case R.id.imageview_personal_back: { //返回按钮点击事件
				finish();  //直接关闭当前界面
			}
			break;

			// Opens the group order page only when logged in; otherwise it starts login instead.
			case R.id.layout_group_order: { //团购的订单
				if (!isLoggedIn()) {
					requireLogin();
				} else {
					Intent webIntent = new Intent(this, GroupWebView.class); //跳转到H5
					webIntent.putExtra("KEY_WEBURL", "http://app.shop.example/#/regiment/order/list?entry=order&type=");
					webIntent.putExtra("KEY_WEB_TITLE", getString(R.string.group_order));
					startActivity(webIntent);
				}
			}
			break;

			// Same login gate as the group order entry, but it opens the address list page.
			case R.id.layout_group_order_address: {
				if (!isLoggedIn()) {
					requireLogin();
				} else {
					Intent webIntent = new Intent(this, GroupWebView.class);
					webIntent.putExtra("KEY_WEBURL", "http://app.shop.example/#/address/list?entry=address");
					webIntent.putExtra("KEY_WEB_TITLE", getString(R.string.group_address));
					startActivity(webIntent);
				}

			}
			break;
			// The order buttons and the buy record entry open nothing here; each path ends with
			// hasOrderAction set to true.
			case R.id.btn_order_obligation:
				hasOrderAction = true;
				break;
			case R.id.btn_order_to_shipped:
				hasOrderAction = true;
			case R.id.btn_order_receipt_goods:
				hasOrderAction = true;
			case R.id.layout_buy_record:
				hasOrderAction = true;
				break;
			default:
				break;
		}
	}

	// ===============================================================================
	final void showUserInfo(String url, String nick) {
		// 装载头像信息
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader
				.getInstance();
		// The default avatar is used as the placeholder while the URL loads, or when it is empty.
		com.nostra13.universalimageloader.core.DisplayImageOptions options = common.ImageOptions
				.createOptions(R.drawable.default_ava);
		imageLoader.displayImage(url,
				new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(headImage, false), options);
		nicknameText.setText(nick);

	}

	/**
	 * 设置界面刷新登陆状态和头像
	 */
	private void refreshUserInfo() {

		// The views change only when getUser returns a user. With null, the layouts keep their
		// previous visibility.
		boolean isLogin = common.BaiChuanTradeHelper.checkLogin();
		User mUser = common.BaiChuanTradeHelper.getUser();

		if (null != mUser) {
			notLoginLayout.setVisibility(isLogin ? View.INVISIBLE : View.VISIBLE);
			loginInfoLayout.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
			headImage.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
			if (isLogin) {
				showUserInfo(mUser.avatarUrl, mUser.nick);
			}
		}
	}

	/**
	 * Unlike refreshUserInfo, this needs no SDK user. On login it also saves the avatar URL and
	 * nickname through TbAuthorization.
	 */
	public void updateLoginState(boolean isLogin, String url, String nick) {
		notLoginLayout.setVisibility(isLogin ? View.INVISIBLE : View.VISIBLE);
		loginInfoLayout.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
		headImage.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);

		if (isLogin) {
			showUserInfo(url, nick);
			TbAuthorization.saveAuthorization(this,
					url,
					nick);
		}
	}

	// ================================================================================
	/* Taobao MyMessage */
	private void syncSession() {
		// The third-party login is sent only when the SDK is logged in, no cookie is stored, and a
		// session exists. This avoids a repeat request once a cookie is present.
		String cookie = common.CommonUtils.getCookie(this);
		boolean isLogin = common.BaiChuanTradeHelper.checkLogin();
		Session s = common.BaiChuanTradeHelper.getSession2();
		if (isLogin && common.CommonUtils.isEmpty(cookie) && null != s) {

			int orderFlag = 0;
			if (hasOrderAction) {
				// Gives orderFlag 3 after any order action, and 0 otherwise.
				orderFlag = 0x01 | 0x02;
			}
			loginThirdParty(s.nick, s.openId, s.avatarUrl, orderFlag);
		}
	}

	/**
	 * 打开手机淘宝账户页面
	 */
	final void openMobileTaobaoPage() {
		StatisticsWrapper.recordEventIfEnabled(this, "");
		Intent intent = new Intent(PersonalActivity.this, WebViewActivity.class);
		intent.putExtra("KEY_WEBURL", config.regTaobaoUrl);
		intent.putExtra("KEY_TITLE", PersonalActivity.this.getString(R.string.str_mobile_shoujitaobao));
		intent.putExtra("KEY_ACCOUNT", true);
		// Starts the page with request code 9999 and waits for its result in onActivityResult.
		PersonalActivity.this.startActivityForResult(intent, 9999);
	}

	/**
	 * 我的界面列表 0 购物车 1 我的订单 2 我的消息 3 设置 4 我的导购 6 意见反馈 7 注册会员
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions 5 and above 7 fall to default and do nothing.
		switch (position) {
			case 0: {
				// A stored preference picks between the native client and the H5 page for the
				// cart. It defaults to H5.
				boolean callTaobaoClient = common.PrefsHelper.getBoolean(PersonalActivity.this, "ispercenter_calltaobaoclient",
						false);
				common.BaiChuanTradeHelper.showMyCarts(PersonalActivity.this, callTaobaoClient ? OpenType.Native
						: OpenType.H5);
				hasOrderAction = true;
			}
			break;
			case 1: {
				boolean callTaobaoClient = common.PrefsHelper.getBoolean(PersonalActivity.this, "ispercenter_calltaobaoclient",
						false);
				// The order list uses the same native-or-H5 preference as the cart.
				common.BaiChuanTradeHelper.showUrlWithType(PersonalActivity.this, "", callTaobaoClient ? OpenType.Native
						: OpenType.H5);
				hasOrderAction = true;
			}
			break;
			case 2: {
				Intent intent = new Intent(PersonalActivity.this, MessageFragmentActivity.class);
				startActivity(intent);
			}
			break;
			case 3: {
				/* 设置 */
				Intent intent = new Intent(PersonalActivity.this, SettingActivity.class);
				startActivity(intent);
			}
			break;
			case 4: {
				/* 导购 */
				StatisticsWrapper.recordEventIfEnabled(this, "ed_shopping_guide");
				Intent intent = new Intent(PersonalActivity.this, WebViewActivity.class);
				intent.putExtra("KEY_WEBURL", "");
				intent.putExtra("KEY_TITLE", PersonalActivity.this.getString(R.string.str_shopping_guide));
				startActivity(intent);
			}
			break;

			case 6: {
				/* 意见反馈 */
				StatisticsWrapper.recordEventIfEnabled(this, "event_id_feedback");
				Intent intent = new Intent(PersonalActivity.this, FeedBackActivity.class);
				startActivity(intent);
			}
			break;

			case 7: {
				// Before registration has been clicked, a tips dialog is shown instead, and its
				// button is wired to PersonalClickListener.
				boolean regist = common.CommonUtils.isRegisterClicked(PersonalActivity.this);
				if (!regist) {
					showCommonDialog(true);
					commonDialog.setContentView(R.layout.dlg_register_tips);
					commonDialog.show();

					((TextView) commonDialog.findViewById(R.id.textview_i_know))
							.setOnClickListener(new PersonalClickListener(this));

				} else {
					openMobileTaobaoPage();
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void Resp_GroupLoginDone(String result) {

		// Empty results are dropped, as are calls that arrive after the handler is gone or while
		// finishing. This keeps the UI from updating during teardown.
		if (common.CommonUtils.isEmpty(result) || handler == null || isFinishing())
			return;
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	@Override
	public void onChatMsg(boolean isOpen, String sId, String sdkurl, String msgJson, long clientId, boolean isTop) {
		super.onChatMsg(isOpen, sId, sdkurl, msgJson, clientId, isTop);
		// Only logs after the superclass handles the chat message.
		common.CommonUtils.log('e', " perActivity ui onChatMsg --" + sId + "messagecount");
	}

	@Override
	public void onUnReadMsg(String sId, String sdkurl, String msgJson, int unreadCount) {
		common.CommonUtils.log('e', " perActivity ui onUnReadMsg --" + sId + "messagecount =" + unreadCount);
		// An empty SDK URL ends the call before any state changes.
		if (common.CommonUtils.isEmpty(sdkurl))
			return;
		common.CommonUtils.setShowHelpFlag(this, unreadCount);
		// Saves the unread count flag and the account id, and posts message 60 with the URL. It
		// then schedules PersonalRefreshTask on the UI thread.
		unreadAccount = sId;
		Message msg = Message.obtain();
		msg.obj = sdkurl;
		msg.what = 60;
		handler.sendMessage(msg);
		runOnUiThread(new PersonalRefreshTask(this));
	}
}
