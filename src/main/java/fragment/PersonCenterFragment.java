/*
 * Builds the personal center screen: a zooming scroll header that shows the login state and
 * avatar, three order shortcut buttons and a grid. Each click opens a trade page, an activity or a
 * dialog and uploads a numbered statistics event. initViews wires the views once, and onResume
 * then re-syncs the session and redraws the header on every return. Opening trade pages or the
 * login prompt sets loginRequested, which loadUserSession later passes as the action code when it
 * rebuilds a login from the session. updateLoginState draws the header from the values it is given
 * and also stores them, which refreshLoginState does not.
 */
package fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.PersonalGridAdapter;

import butterknife.BindView;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.core.model.User;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.xg.nine.R;

import common.BaiChuanTradeHelper;
import common.CommonUtils;
import common.ImageOptions;
import common.PrefsHelper;
import common.QQShareManager;
import common.StatisticsUtil;

import app.config.AppSettings;
import app.config.TbAuthorization;

import entryView.FeedBackActivity;
import entryView.FootMarkActivity;
import entryView.MainConstants;
import entryView.MessageFragmentActivity;
import entryView.SettingActivity;

import login.LoginInterface;

import manage.AppCore;

import share.StatisticsWrapper;

import webview.WebViewActivity;

import widget.CircleImageView;
import widget.PullToZoomScrollViewEx;
import widget.SettingGridView;

public class PersonCenterFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener,MainConstants,LoginInterface,PullToZoomScrollViewEx.ZoomHeaderListener {
	
	private SettingGridView gridView;
	/**
	 * In onClick these open, in order, the orders page, AdNavigator.openMyPinTuan and
	 * FootMarkActivity.
	 */
	private TextView btnObligation, btnToShipped, btnReceipt;//待付款，待发货，待收货
	private PersonalGridAdapter adapter;
	public final int columnCount = 8;
	private RelativeLayout titleBar;
	RelativeLayout layoutNotLogin;
	private TextView titleText;
	CircleImageView  headImage;
	/**
	 * Set to true by the login prompt and by the orders, cart and URL pages, and never reset in
	 * this class. Once it is true, every later re-login in loadUserSession passes action 3 instead
	 * of 0.
	 */
	boolean loginRequested = false;
	/**
	 * Taken from AppCore.config in initViews; openMobileTaobao reads regTaobaoUrl from it, so it
	 * is null until initViews has run.
	 */
	private AppSettings appConfig = null;
	private TextView nicknameText;
	LinearLayout loginInfoLayout=null;
	/**
	 * Filled by PersonCenterFragment_ViewBinding; initViews uses it but never looks it up.
	 */
	@BindView(R.id.scroll_content_personal) PullToZoomScrollViewEx mScrollView;
	private  int titleAlpha = 255,lineAlpha = 255,backgroundAlpha = 255;
	/**
	 * Built with the fragment and handed to BaiChuanTradeHelper.login by startLogin.
	 */
	private AlibcLoginCallback loginCallback= new TbLoginCallback(this);

	private  View titleLine = null;

	public PersonCenterFragment() {
		super();
	}
	
	public static Fragment newInstance(){
		PersonCenterFragment fragment = new PersonCenterFragment();
		return fragment;
	}

	@Override
	public void loadArguments() {

	}

	@Override
	public void onResume() {
		super.onResume();
		loadUserSession();
		refreshLoginState();
		if(adapter != null) adapter.notifyDataSetChanged();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_personal;
	}

	@Override
	public void initViews(View v) {
		appConfig = AppCore.config;
		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_head_view,null,false);
		View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_zoom_view,null,false);
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_content_view,null,false);

		mScrollView.setHeaderView(headView);
		mScrollView.setZoomView(zoomView);
		mScrollView.setScrollContentView(contentView);

		titleBar  =(RelativeLayout)v.findViewById(R.id.rl_titlebar);
		titleLine = v.findViewById(R.id.view_line);
		titleText = (TextView)v.findViewById(R.id.textview_title);
		gridView = (SettingGridView) contentView.findViewById(R.id.personal_gird_item);
		headImage = (CircleImageView) headView.findViewById(R.id.personal_head);

		layoutNotLogin = (RelativeLayout)headView.findViewById(R.id.layout_not_login);
		layoutNotLogin.setOnClickListener(this);

		btnObligation = (TextView) contentView.findViewById(R.id.btn_order_obligation);
		btnObligation.setOnClickListener(this);

		btnToShipped = (TextView) contentView.findViewById(R.id.btn_order_to_shipped);
		btnToShipped.setOnClickListener(this);

		btnReceipt= (TextView) contentView.findViewById(R.id.btn_order_receipt_goods);
		btnReceipt.setOnClickListener(this);
		loginInfoLayout = (LinearLayout)headView.findViewById(R.id.layout_login_in_info);
		nicknameText = (TextView) headView.findViewById(R.id.personal_nikename);

		adapter = new PersonalGridAdapter(activity);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void refreshData() {

	}

	@Override
	protected void onVisibleAgain() {

	}

	@Override
	protected void checkLastPage() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_order_obligation://我的订单
				loginRequested = true;
				// The open mode comes from AppConfig.isPercenterCallTaobaoClient, native when true
				// and H5 otherwise.
				BaiChuanTradeHelper.showMyOrders(activity,0, app.config.AppConfig.isPercenterCallTaobaoClient()? OpenType.Native:OpenType.H5);
				StatisticsUtil.uploadSimpleEvent(3);
				break;
			case R.id.btn_order_to_shipped:
				common.AdNavigator.openMyPinTuan((Context) activity);
				StatisticsUtil.uploadSimpleEvent(4);
				break;
			case R.id.btn_order_receipt_goods://我的足迹
				Intent intent = new Intent(activity, FootMarkActivity.class);
				startActivity(intent);
				StatisticsUtil.uploadSimpleEvent(5);
				break;
			case R.id.layout_not_login:
				startLogin();
				break;
		}
	}

	@Override
	public void onScrollChanged(PullToZoomScrollViewEx.ScrollListener scrollListener, int x, int y, int oldx, int oldy) {

	}



	/**
	 * Flags loginRequested after handing the callback to the helper, so a re-login on the next
	 * resume uses action 3.
	 */
	private void startLogin(){
		BaiChuanTradeHelper.login(loginCallback);
		loginRequested = true;
	}


	/**
	 * Rebuilds a missing cookie. It calls thirdPartyLogin with the session's nick, openId and
	 * avatar URL only when the helper reports a login, the cookie is empty and a session exists.
	 * The action is 3 if loginRequested has been set and 0 otherwise.
	 */
	private void loadUserSession(){
		String cookies = CommonUtils.getCookie(getActivity());
		boolean isLogin = BaiChuanTradeHelper.checkLogin();
		Session session = BaiChuanTradeHelper.getSession2();
		// 已登录但本地没有 cookie 时，用会话信息重新登录
		if(isLogin && CommonUtils.isEmpty(cookies) && session!=null){
			int action =loginRequested ? 3 : 0;
			BaiChuanTradeHelper.thirdPartyLogin(activity,session.nick,session.openId,session.avatarUrl,action);
		}
	}

	/**
	 * With a user present, the logged-in state from checkLogin decides what shows. When logged in,
	 * the prompt is hidden, the info and avatar are shown, and the avatar and nickname load. When
	 * logged out, the prompt shows and the info and avatar are hidden. Nothing is stored here.
	 */
	private void refreshLoginState(){
		boolean isLogin = BaiChuanTradeHelper.checkLogin();
		User user = BaiChuanTradeHelper.getUser();
		if(user!=null) {
			layoutNotLogin.setVisibility(isLogin ? View.INVISIBLE : View.VISIBLE);
			loginInfoLayout.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
			headImage.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
			if (isLogin) {
				loadAvatar(user.avatarUrl, user.nick);
			}
		} else {
			// Without a user (after a logout) the login prompt comes back.
			updateLoginState(false, null, null);
		}
	}

	final void loadAvatar(String avatarUrl,String nick){
		// The options are built with default_ava as the default image. The false flag makes
		// ImageViewAware skip checking the view's actual size.
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions imgOptions = ImageOptions.withDefaultImage(R.drawable.default_ava);
		imageLoader.displayImage(avatarUrl,new ImageViewAware(headImage,false),imgOptions);
		nicknameText.setText(nick);
	}

	/**
	 * Uses the same visibility rule as refreshLoginState, driven by the flag. On login it also
	 * loads the avatar and saves the URL and nick through TbAuthorization. With false, as
	 * refreshLoginState passes, only the prompt comes back and url and nick are ignored.
	 */
	public void updateLoginState(boolean isLogin,String avatarUrl,String nick){
		layoutNotLogin.setVisibility(isLogin ? View.INVISIBLE : View.VISIBLE);
		loginInfoLayout.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
		headImage.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
		if (isLogin) {
			loadAvatar(avatarUrl, nick);
			TbAuthorization.saveAuthorization(getActivity(),avatarUrl,nick);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		switch (position) {
			case 0:
				// Unlike the orders button, the cart and URL entries read the open mode from the
				// stored preference, and default to H5 when it is unset.
				boolean isNative = PrefsHelper.getBoolean(activity,"ispercenter_calltaobaoclient",false);
				BaiChuanTradeHelper.showMyCarts(activity, isNative? OpenType.Native:OpenType.H5);
				loginRequested = true;
				StatisticsUtil.uploadSimpleEvent(6);
				break;
			case 1:
				isNative = PrefsHelper.getBoolean(activity,"ispercenter_calltaobaoclient",false);
				BaiChuanTradeHelper.showUrlWithType(activity,"",isNative? OpenType.Native:OpenType.H5);
				loginRequested = true;
				StatisticsUtil.uploadSimpleEvent(7);
				break;
			case 2:////消息
				Intent intentSetting = new Intent(activity, MessageFragmentActivity.class);
				startActivity(intentSetting);
				StatisticsUtil.uploadSimpleEvent(8);
				break;
			case 3:////设置
				intentSetting = new Intent(activity, SettingActivity.class);
				startActivity(intentSetting);
				StatisticsUtil.uploadSimpleEvent(9);
				break;
			case 4://导购
				StatisticsWrapper.recordEventIfEnabled(activity, "ed_shopping_guide");
				Intent toWeb = new Intent(getActivity(), WebViewActivity.class);
				toWeb.putExtra("KEY_WEBURL", "");
				toWeb.putExtra("KEY_TITLE", getString(R.string.str_shopping_guide));
				startActivity(toWeb);
				StatisticsUtil.uploadSimpleEvent(10);
				break;
			case 5:
				// 分享
				QQShareManager.getInstance().showShareDialog(activity, true,null,null);
				StatisticsWrapper.recordEventIfEnabled(
						getActivity(),"ed_share_app_by_user");
				StatisticsUtil.uploadSimpleEvent(11);
				break;
			case 6:// 反馈
				StatisticsWrapper.recordEventIfEnabled(getActivity(),"event_id_feedback");
				Intent toFeedback = new Intent(getActivity(),FeedBackActivity.class);
				startActivity(toFeedback);
				StatisticsUtil.uploadSimpleEvent(12);
				break;
			case 7:// 注册手机淘宝
				if(!CommonUtils.isRegisterClicked(getActivity())){
					showDialog(true);
					dialog.setContentView(R.layout.dlg_register_tips);
					dialog.show();
					TextView iknow = (TextView) dialog.findViewById(R.id.textview_i_know);
					iknow.setOnClickListener(new PersonCenterClickListener(this));
				}else{
					openMobileTaobao();
				}
				StatisticsUtil.uploadSimpleEvent(13);
				break;
			default:
				break;
		}
	}

	/**
	 * 注册提示框“我知道了”：记录点击，关闭提示框
	 */
	final void onRegisterClick(){
		StatisticsWrapper.recordEventIfEnabled(getActivity(), "ed_register_tips_ok");
		dismissDialog();
	}

	/**
	 * Opens appConfig.regTaobaoUrl in WebViewActivity with KEY_ACCOUNT set, started for a result
	 * with request code 9999. It throws NullPointerException if initViews has not yet set
	 * appConfig.
	 */
	final void openMobileTaobao(){
		StatisticsWrapper.recordEventIfEnabled(getActivity(), "");
		Intent toWeb = new Intent(getActivity(),WebViewActivity.class);
		toWeb.putExtra("KEY_WEBURL", appConfig.regTaobaoUrl);
		toWeb.putExtra("KEY_TITLE", getString(R.string.str_mobile_shoujitaobao));
		toWeb.putExtra("KEY_ACCOUNT",true);
		startActivityForResult(toWeb, 9999);
	}

}
