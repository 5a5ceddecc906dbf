/*
 * Shows the user's group-buy page: a header with avatar and nickname, plus rows and buttons that
 * open order lists, the address list or a customer-service chat. Each of these navigation clicks
 * first checks the trade helper's login state and starts the login flow instead when logged out.
 * The header is filled from stored authorization when the views are created, and again from the
 * helper's current user on each resume. loginWithThirdParty builds third-party login parameters
 * with groupType and sends them through the app core, with its own network callback.
 */
package entryView;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.TbInfo;

import com.ali.auth.third.core.model.User;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.xg.nine.R;

import entryView.base.BaseActivity;

import modules.H5ToMobileRequest;

import webview.GroupWebView;

import widget.CircleImageView;

/**
 *
 * 我的拼团
 *
 */
public class MyPinTuanActivity extends BaseActivity implements View.OnClickListener {

  private ImageView backButton = null;

  /**
   * Passed as the string "8" into the parameters built by loginWithThirdParty.
   */
  public final int groupType = 8;

  private TextView userNameText;
  private TextView titleText;
  private RelativeLayout pintuanRecordLayout;//拼团记录
  private RelativeLayout groupKefuLayout;//拼团客服
  private RelativeLayout orderAddressLayout;//订单地址

  private TextView obligationButton;//待付款
  private TextView tuanButton;//拼团中
  private TextView shippedButton;//待发货
  private TextView receiptButton;//待收货
  private TextView commentButton;//待评价

  private CircleImageView avatarView;

  /**
   * Loaded in initViews; only isLogin, avatarUrl and nick are read from it.
   */
  private TbInfo tbInfo;

  @Override
  public int getLayoutId() {
    return R.layout.activity_my_pintuan;
  }

  @Override
  protected void initViews() {


    backButton = (ImageView) findViewById(R.id.imageview_btn_back);
    backButton.setOnClickListener(this);

    userNameText = (TextView) findViewById(R.id.tv_user);
    titleText = (TextView) findViewById(R.id.text_title);

    pintuanRecordLayout = (RelativeLayout) findViewById(R.id.layout_pintuan_record);
    pintuanRecordLayout.setOnClickListener(this);

    groupKefuLayout = (RelativeLayout) findViewById(R.id.layout_group_kefu);
    groupKefuLayout.setOnClickListener(this);

    orderAddressLayout = (RelativeLayout) findViewById(R.id.layout_group_order_address);
    orderAddressLayout.setOnClickListener(this);

    obligationButton = (TextView) findViewById(R.id.btn_order_obligation);
    obligationButton.setOnClickListener(this);

    tuanButton = (TextView) findViewById(R.id.btn_order_tuan);
    tuanButton.setOnClickListener(this);

    shippedButton = (TextView) findViewById(R.id.btn_order_to_shipped);
    shippedButton.setOnClickListener(this);

    receiptButton = (TextView) findViewById(R.id.btn_order_receipt_goods);
    receiptButton.setOnClickListener(this);

    commentButton = (TextView) findViewById(R.id.btn_order_comm);
    commentButton.setOnClickListener(this);

    //设置用户昵称，头像
    avatarView = (CircleImageView) findViewById(R.id.imageview_login);
    // Stored authorization fills the header at once; onResume then reads the live session, and
    // when that is logged out the header keeps what was shown here.
    tbInfo = app.config.TbAuthorization.loadAuthorization(this);
    if (tbInfo.isLogin) {
      showUserProfile(tbInfo.avatarUrl, tbInfo.nick);
    }
  }


  @Override
  protected void onResume() {
    super.onResume();
    refreshUserInfo();
  }

  private void refreshUserInfo() {
    boolean isLogin = common.BaiChuanTradeHelper.checkLogin();
    User tbUser = common.BaiChuanTradeHelper.getUser();
    // Needs both a successful login check and a non-null user; otherwise the header keeps its
    // earlier avatar and name.
    if (tbUser != null && isLogin) {
      showUserProfile(tbUser.avatarUrl, tbUser.nick);
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.imageview_btn_back:
        finish();
        break;
      case R.id.layout_pintuan_record://拼团记录
        if (!isLoggedIn()) {
          startLogin();
        } else {
          // Order history opens the list URL with an empty type, unlike openOrderList, which
          // appends the status number.
          Intent intent = new Intent(this, GroupWebView.class);
          intent.putExtra("KEY_WEBURL", "http://app.mall.example/#/regiment/order/list?entry=order&type=");
          intent.putExtra("KEY_WEB_TITLE", getString(R.string.group_order));
          startActivity(intent);
        }
        break;
      case R.id.btn_order_obligation://待付款
        // The five status buttons map to types 1 to 5 in order, so this button opens the list with
        // type 1.
        openOrderList(1);
        break;
      case R.id.btn_order_tuan://拼团中
        openOrderList(2);
        break;
      case R.id.btn_order_to_shipped://待发货
        openOrderList(3);
        break;
      case R.id.btn_order_receipt_goods://待收货
        openOrderList(4);
        break;
      case R.id.btn_order_comm://待评价
        openOrderList(5);
        break;
      case R.id.layout_group_order_address:
        if (!isLoggedIn()) {
          startLogin();
        } else {
          Intent intent1 = new Intent(this, GroupWebView.class);
          intent1.putExtra("KEY_WEBURL", "http://app.mall.example/#/address/list?entry=address");
          intent1.putExtra("KEY_WEB_TITLE", getString(R.string.group_address));
          startActivity(intent1);
        }
        break;
      case R.id.layout_group_kefu:

        if (!isLoggedIn()) {
          startLogin();
        } else {
          // Reads stored chat settings as a JSON string, falling back to the built-in default when
          // none is saved, and passes it to the chat request.
          String xnInfo = common.PrefsHelper.getString(this,
              "xiao_neng_info",
              "{\n    \"settingid\": \"YOUR_XN_SETTING_ID\",\n    \"kefuId\": \"YOUR_XN_SETTING_ID\",\n    \"clientGoods_type\": \"0\",\n    \"pageTitle\": \"\u62fc\u56e2\u8ba2\u5355\",\n    \"pageURLString\": \"http://app.mall.example/regiment/order/list\"\n}");

          new H5ToMobileRequest(this).xnKFChat(xnInfo);
        }
        break;
    }
  }


  public void openOrderList(int type) {
    if (!isLoggedIn()) {
      startLogin();
    } else {
      // For example, type 3 gives a URL ending in type=3, opened with an empty title.
      String ext = "http://app.mall.example/#/regiment/order/list?entry=order&type=" + type;
      Log.i("tester", "url===" + ext);
      common.AdNavigator.openGroupWebUrl(this, ext, "");
    }
  }


  private boolean isLoggedIn() {
    return common.BaiChuanTradeHelper.checkLogin();
  }

  /* start login */
  private void startLogin() {
    // loginCallback is a field initializer, so it exists before any click can reach this call.
    common.BaiChuanTradeHelper.login(loginCallback);
  }

  private AlibcLoginCallback loginCallback = new MyPinTuanLoginCallback(this);

  private void showUserProfile(String avatarUrl, String nick) {
    ImageLoader mImageLoader = ImageLoader.getInstance();
    DisplayImageOptions mOption = common.ImageOptions.createOptions(R.drawable.default_ava);
    // false tells the loader not to read the view's measured size; the avatar loads asynchronously
    // while the nickname is set at once.
    mImageLoader.displayImage(avatarUrl, new ImageViewAware(avatarView, false), mOption);
    userNameText.setText(nick);
  }


  final void loginWithThirdParty(String openid, String userName, String avatar, int sex) {
    // groupType 8 goes into the parameters as "8", and the reply is handled by
    // MyPinTuanNetworkCallback, which gets this activity.
    String params = common.CommonUtils.getQQLoginCommonParams(userName, String.valueOf(groupType), openid, avatar, sex);
    common.CommonUtils.log('i', "XG--->Group Login Personal params=" + params);
    manage.AppCore.sendProtocolRequest(new network.NetBody(30, "https://api.mall.example/user/thirdLogin?",
        params, this), new MyPinTuanNetworkCallback(this));
  }
}
