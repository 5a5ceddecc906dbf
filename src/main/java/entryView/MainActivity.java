/*
 * Runs the app's main tabbed screen, which hosts four fragments in a CommonTabLayout: two
 * HomeFragment instances at tabs 0 and 1, a shopping cart page at tab 2 and a personal center page
 * at tab 3. initViews counts launches in preferences, asks for permissions on first run, starts
 * XgService, builds the tabs and registers a broadcast receiver that can switch tabs or show a
 * dot. Content callbacks from the hosted pages are forwarded to whichever HomeFragment the current
 * tab shows. Notification intents reach onPushStart, which parses a PushBean and opens a screen
 * chosen by its type. A back press uses the stored launch count to choose between a share dialog,
 * a rating dialog and double-press exit.
 */
package entryView;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import adapter.HomeMenuAdapter;

import api.ApiClient;

import baseclass.ConfigInfo;
import baseclass.HomepageMenuBean;
import baseclass.ItemInfo;
import baseclass.PushBean;
import baseclass.StatInfo;
import baseclass.TabEntity;

import butterknife.BindView;

import app.callback.HomepageMenuListener;
import app.callback.JsonResultListener;
import app.callback.PageHost;
import app.callback.StateListener;

import cn.xiaoneng.uiapi.Ntalker;

import com.ali.auth.third.core.model.User;
import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.flyco.tablayout.CommonTabLayout;
import com.cynorio.analy.app.AppInfo2;
import com.cynorio.analy.net.NetworkMessage;
import com.cynorio.analy.net.JsonPayloads;
import com.cynorio.analy.util.Logger;
import com.xg.nine.R;

import common.ActiveCountUtil;
import common.AdNavigator;
import common.BaiChuanTradeHelper;
import common.CommonUtils;
import common.JsonUtils;
import common.MiscUtils;
import common.PrefsHelper;
import common.QQShareManager;
import common.StatisticsUtil;

import app.config.AppConfig;
import app.config.AppSettings;

import entryView.base.BaseActivity;

import fragment.HomeFragment;
import fragment.PersonCenterFragment;
import fragment.ShoppingCartFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import manage.AppCore;
import manage.NineApplication;

import org.json.JSONException;
import org.json.JSONObject;

import service.XgService;

import share.StatisticsWrapper;

import update.UpdateDialogBuilder;

/**
 * The activity is its own listener for tab selection, page and menu callbacks from the hosted
 * fragments, JSON results and the chat SDK, which onResume registers.
 */
public class MainActivity extends BaseActivity implements PageHost, HomepageMenuListener,
        StateListener, JsonResultListener, HomeMenuAdapter.HomeMenuItemListener, com.flyco.tablayout.listener.OnTabSelectListener, ChatListener {

    @BindView(R.id.nav_tab_layout)
    CommonTabLayout mNavTabLayout;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    
    /* Local Field */
    HomeFragment homeFragment;
    /**
     * The second HomeFragment instance, created with argument "1". It serves tab 1, and several
     * callbacks below route to it when that tab is current.
     */
    HomeFragment hotFragment;
    /**
     * Kept as a field so onTabSelect can ask it to refresh its login state when tab 2 is chosen
     * while no trade login exists.
     */
    private ShoppingCartFragment cartFragment;
    /**
     * Filled from AppCore.config by checkAppState, which closes the activity when that config is
     * null.
     */
    private AppSettings launchState;
    /**
     * Built lazily by showCommentDialog and reset to null by dismissCommentDialog, so the next
     * show rebuilds it with fresh preference text.
     */
    private Dialog commentDialog;
    /**
     * The first time tab 1 is selected it gets requestMenus() instead of the usual
     * onPageReady()/refreshSlideState() pair.
     */
    boolean firstHotSwitch = true;
    /* runtime menu dot */
    private String pendingMenuValue, pendingDotValue;
    /**
     * Non-null only between showPermissionDialog and onRequestPermissionsResult. isShowAdAlert
     * reads it while the dialog is on screen.
     */
    AlertDialog permissionDialog;
    /**
     * The three arrays are parallel and must stay the same length, because initViews indexes the
     * icon arrays by the title index.
     */
    private String[] tabTitles = {"首页", "热卖爆款", "购物车", "个人中心"};
    private int[] tabIcons = {R.drawable.nav_home, R.drawable.nav_live, R.drawable.nav_shopping_cart, R.drawable.nav_per_center};
    private int[] tabIconsSelected = {R.drawable.nav_home_default, R.drawable.nav_live_default, R.drawable.nav_shopping_cart_default, R.drawable.nav_per_center_default};

    /**
     * The list order is the tab order: 0 home, 1 hot, 2 cart, 3 personal center. onMenuClick and
     * onPushStart index this list by tab position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0, so the first back press always falls outside the two-second window and shows
     * the exit toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Both permissions are requested together, but hasPhonePermission checks only index 0.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The tab that was selected before the most recent selection. A login result and the
     * "selete_tabs" broadcast both return to it.
     */
    private int lastTab;
    private ConfigInfo.ShareEntity shareInfo;
    private String pushMessage;
    /**
     * A null value means the receiver is not registered. registerTabReceiver and
     * unregisterTabReceiver keep that rule.
     */
    private TabActionReceiver tabReceiver = null;
    /**
     * The launch count stored as a string under "runtime". onBackPressed later reads the same key.
     */
    private int runCount = 0;

    @Override
    public int getLayoutId() 
    {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() 
    {
        // Count app launches
        runCount = Integer.parseInt(PrefsHelper.getString(this, "runtime", "0"));
        runCount += 1;
        PrefsHelper.putString2(this, "runtime", runCount + "");
        // finish() does not return early, so the rest of initViews still runs even when the config
        // is missing.
        checkAppState();

        // The permission prompt appears only on Android 6.0 and later. The flag is set only once
        // the phone permission is found already granted, so the prompt returns on each launch
        // until the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M 
        && !PrefsHelper.getBoolean(this, "is_init_first_ww", false)) {
            checkFirstPermission();
        }

        // Ali trade account check state
        if (BaiChuanTradeHelper.checkLogin()) {
            if (BaiChuanTradeHelper.getUser() != null) {
                User user = BaiChuanTradeHelper.getUser();
                Ntalker.getInstance().login(user.userId, user.nick, 0);
            }
        }

        // Start service
        Intent intent = new Intent();
        intent.putExtra("KEY_CHECK_NEWVER", true);
        intent.putExtra("get_hot_seaarch", true);
        intent.setClass(this, XgService.class);
        this.startService(intent);

        // Init tabs
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            customTabEntities.add(new TabEntity(tabTitles[i], tabIcons[i], tabIconsSelected[i]));
        }

        // Home Fragment
        homeFragment = HomeFragment.newInstance(0 + "");
        if (hotFragment == null) {
            hotFragment = HomeFragment.newInstance(1 + "");
        }
        // Add Fragment
        cartFragment = new ShoppingCartFragment();
        fragments.add(homeFragment);
        fragments.add(hotFragment);
        fragments.add(cartFragment);
        fragments.add(PersonCenterFragment.newInstance());

        // set Fragments
        mNavTabLayout.setTabData(customTabEntities, this, R.id.fl_container, fragments);
        mNavTabLayout.setOnTabSelectListener(this);

        registerTabReceiver();
        StatisticsUtil.uploadAppStart();
        applyChannelDots();

        // Opens the hot tab at startup when the navigation config asks for a jump to channel 2.
        if (AppConfig.shouldJump(this) && AppConfig.getNavSwitchEntity().getChannelID() == 2) {
            mNavTabLayout.setCurrentTab(1);
        }
    }

    /**
     * Compares each server-provided extra parameter with the value last stored under the same
     * preference key. A new non-empty value for "1002" is held in pendingMenuValue and puts a dot
     * on tab 1. A new value for "1003" is held in pendingDotValue and dots tab 3 only when the
     * help flag is positive or feedback is shown. Nothing is saved here: "1002" is saved only when
     * tab 1 is opened, so the dot comes back on every launch until then.
     */
    final void applyChannelDots() 
    {
        Map<String, String> extraParams = NineApplication.getExtraParams();
        // Returns early when there are no parameters or the tab layout is not bound yet.
        if (extraParams == null || extraParams.size() < 1 || mNavTabLayout == null) {
            return;
        }

        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            String oldValue = PrefsHelper.getString(this, key, null);

            if (key.equals("1002") && !CommonUtils.isEmpty(value)) { // tab position = 1
                if (!value.equals(oldValue)) {
                    this.pendingMenuValue = value;
                    mNavTabLayout.showDot(1);// tab index
                }

            } else if (key.equals("1003") && !CommonUtils.isEmpty(value)) { // personalCenter : 3
                if (!value.equals(oldValue)) {
                    this.pendingDotValue = value; 
                    if (extraParams != null && extraParams.size() >= 1) {
                        if (CommonUtils.getShowHelpFlag(this) > 0 || CommonUtils.isFeedbackShown(this)) {
                            mNavTabLayout.showDot(3);// tab index
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Registers the tab receiver once, for three custom actions. onDestroy undoes the
     * registration.
     */
    private void registerTabReceiver() 
    {
        if (tabReceiver == null) {
            tabReceiver = new TabActionReceiver();

            IntentFilter itf = new IntentFilter();
            itf.addAction("selete_tags");
            itf.addAction("selete_tabs");
            itf.addAction("action_show_per_center_dot");
            // A priority only changes the delivery order of ordered broadcasts.
            itf.setPriority(Integer.MAX_VALUE);
            registerReceiver(tabReceiver, itf);
        }
    }

    private void unregisterTabReceiver() 
    {
        if (tabReceiver != null) {
            unregisterReceiver(tabReceiver);
            tabReceiver = null;
        }
    }

    /**
     * Returns false only while the permission dialog exists and is showing.
     */
    @Override
    protected boolean isShowAdAlert() {
        return permissionDialog == null || !permissionDialog.isShowing();
    }

    // Init requestData
    @Override
    protected void initDatas() 
    {
        // Starts the update check against the config/check endpoint with request code 998 and
        // notification turned off.
        super.initDatas();
        String url = String.format(ApiClient.serverUrl, "/config/check");
        UpdateDialogBuilder.with(this).setUrl(url).setRequestCode(998).setNotify(false).start();

        // On the first run the flag is only set. From the second run on, each launch uploads an
        // active event and calls onFirstLaunch.
        if (PrefsHelper.getBoolean(this, "isHas_see", false)) {
            StatisticsUtil.uploadActiveEvent(this);
            onFirstLaunch();
        } else {
            PrefsHelper.putBoolean2(this, "isHas_see", true);
        }
    }

    private void onFirstLaunch() 
    {
    }

    /**
     * Always returns false. Its only effect is to capture the config and close the activity when
     * the config is null.
     */
    private boolean checkAppState() 
    {
        launchState = AppCore.config;
        if (launchState == null) {
            finish();
        }
        return false;
    }

    @Override
    public void onTabSelect(int position, int lasttab) 
    {
        // The statistic uses a 1-based tab number, so tab 0 is reported as 1.
        StatisticsUtil.uploadTabbarClick(position + 1);
        // lastTab is stored before the readiness check, so it updates even when the fragments are
        // not ready.
        lastTab = lasttab;// Used again by the "selete_tabs" broadcast.
        if (isTabsNotReady()) return;

        if (position == 0) {
            homeFragment.onPageReady();
            homeFragment.refreshSlideState();

        } else if (position == 1) {
            // Hide the dot on the hot tab
            if (!CommonUtils.isEmpty(pendingMenuValue)) {
                mNavTabLayout.hideMsg(1);// Tab index 
                PrefsHelper.putString2(this, "1002", pendingMenuValue);
                pendingMenuValue = null;
            }
            // The first switch to tab 1 only loads its menus and returns early, skipping the log
            // line below.
            if (firstHotSwitch) {
                firstHotSwitch = false;
                hotFragment.requestMenus();
                return;
            } else {
                hotFragment.onPageReady();
                hotFragment.refreshSlideState();
            }

        } else if (position == 2) {
            // With a trade login, the external cart page opens. Without one, the local cart
            // fragment refreshes its login state.
            if (BaiChuanTradeHelper.checkLogin()) {
                AdNavigator.openShoppingCart(this);
            } else {
                cartFragment.refreshLoginState();
            }
        }
        CommonUtils.log('e', "HomeActivity --onTabSelect : pos =" + position + "lasttab = " + lasttab);
    }

    @Override
    public void onTabReselect(int position) 
    {
        CommonUtils.log('e', "HomeActivity --onTabReselect : pos =" + position);
        if (hotFragment != null && mNavTabLayout != null) {
            if (position == 1 && !CommonUtils.isEmpty(pendingMenuValue)) {
                /* Hide the dot on the hot tab */
                mNavTabLayout.hideMsg(1);// Tab index 
                PrefsHelper.putString2(this, "1002", pendingMenuValue);
                pendingMenuValue = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20 with result 30 returns to the previous tab, but only if the trade login now
        // succeeds.
        if (requestCode == 20 && resultCode == 30) {
            if (BaiChuanTradeHelper.checkLogin()) {
                mNavTabLayout.setCurrentTab(lastTab);
            }
        }
        // Any result that carries data is also passed to the Ali auth callback context.
        if (data != null) {
            CallbackContext.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the permission dialog when the phone permission is missing. Otherwise it records that
     * the first-run check is done.
     */
    private void checkFirstPermission() 
    {
        if (!hasPhonePermission()) {
            showPermissionDialog();
        } else {
            PrefsHelper.putBoolean2(this, "is_init_first_ww", true);
        }
    }

    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        // Unregisters the receiver after super.onDestroy(), so it cannot act on the destroyed
        // activity.
        unregisterTabReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestQueue volleyQueue = NineApplication.getInstance().getVolleyQueue();
        // The dialog reference is cleared for any request code, so isShowAdAlert reports true
        // again.
        permissionDialog = null;

        if (requestCode == 8) {
            checkAlert();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    }
                } else if (grantResults.length > 0) {
                    CommonUtils.showToast(this, "权限获取成功!");
                    String url = NetworkMessage.baseUrl + "appApi/userStatistics";
                    AppInfo2.pkg = Logger.getPackageName(this);
                    JSONObject create = JsonPayloads.buildUserStatJson("");
                    // A statistics POST is sent only after the grant, with AppInfo2.pkg
                    // set first.
                    volleyQueue.add(new JsonObjectRequest(Method.POST, url,
                            create, new MainVolleySuccessListener(this), 
                            new MainVolleyErrorListener(this)));
                }
            }
        }
    }

    private void showPermissionDialog() 
    {
        // The dialog cannot be cancelled, so the user must press one of its two buttons. Each
        // button's listener is a separate class that receives this activity.
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.permission_dlg_title))
                .setMessage(getString(R.string.permission_dlg_first_content))
                .setPositiveButton(getString(R.string.permission_dlg_ok), new MainAlertDismissListener(this))
                .setNegativeButton(getString(R.string.str_cancel), new MainAlertConfirmListener(this))
                .setCancelable(false)
                .create();
        
        permissionDialog.show();
    }

    private boolean hasPhonePermission() 
    {
        // Only permissions[0] is checked, so the storage permission has no effect on this result.
        return (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED);
    }

    final void requestStartPermissions() 
    {
        // 0x08 is 8, the code that onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this, permissions, 0x08);
    }

    @Override
    protected void onResume() 
    {
        // Check config update
        if (!isActive) {
            checkConfigUpdate();
        }
        super.onResume();

        // Tells the visible home or hot fragment that its page is ready again.
        if (mNavTabLayout != null && hotFragment != null && homeFragment != null) {
            if (mNavTabLayout.getCurrentTab() == 0) {
                homeFragment.onPageReady();
            } else if (mNavTabLayout.getCurrentTab() == 1) {
                hotFragment.onPageReady();
            }
            // Hide the personal center dot when nothing is pending
            if (CommonUtils.getShowHelpFlag(this) <= 0 && !CommonUtils.isFeedbackShown(this)) {
                mNavTabLayout.hideMsg(3);
            }
        }

        // Handle notification click
        Intent intent = getIntent();
        String msg = intent.getStringExtra("KEY_NOTIFICATION");
        if (!CommonUtils.isEmpty(msg)) {
            if (msg.equals("auto_push_click")) {
                StatisticsWrapper.recordEventIfEnabled(getBaseContext(), "ed_auto_push_click");
            } else if (msg.equals("push_new_verion_msg")) {
            }
            // Removing the extra means the same notification click is counted only once, even over
            // later resumes.
            intent.removeExtra("KEY_NOTIFICATION");
        }
        // Sync Xiaoneng state
        Ntalker.getInstance().setSDKListener(this);

        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);// progress in-visible
        }
    }

    @Override
    protected void onNewIntent(Intent intent) 
    {
        // setIntent makes the new extras visible to onPushStart and onResume, which both read
        // getIntent().
        super.onNewIntent(intent);
        setIntent(intent);
        int flg = intent.getIntExtra("push.type", 0);
        // Only push.type 1 starts push handling. Other values only replace the intent.
        if (flg == 1) {// needToPush
            onPushStart();
            CommonUtils.log('e', "onNewIntent ");
        }
    }

    @Override
    public void onBackPressed() 
    {
        // While the progress bar is visible, back only hides it and stops there.
        if (mProgress != null && mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
            return;
        }
        String runtime = PrefsHelper.getString(this, "runtime", "0");
        if (shareInfo == null) {
            shareInfo = AppConfig.getShareEntity();
        }
        // When the stored "runtime" count equals the config's logout count, the share dialog shows
        // and "1" is appended to the stored string. For example, "5" becomes "51", so the same
        // count does not match on the next press.
        if (shareInfo != null 
        && Integer.valueOf(runtime).intValue() == shareInfo.getLogout_sum()) {
            QQShareManager.getInstance().showShareDialog(this, true, null, null);
            PrefsHelper.putString2(this, "runtime", runtime + "1");
        } else {
            // The rating dialog shows when the launch count text equals "parise_num", which
            // defaults to "3". A "1" is then appended in the same way.
            if (runtime.equals(PrefsHelper.getString(this, "parise_num", "3"))) {
                showCommentDialog();
                PrefsHelper.putString2(this, "runtime", runtime + "1");
            } else {
                // Press back twice to exit
                if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                    CommonUtils.showToast(this, getString(R.string.str_app_exit_confirm));
                    lastBackPressTime = System.currentTimeMillis();
                    return;
                } else {
                    this.finish();
                }
            }
        }
    }

    private void showCommentDialog() 
    {
        // The display event is recorded on every call, even when the dialog is not shown because
        // the activity is finishing.
        StatisticsWrapper.recordEventIfEnabled(getBaseContext(), "ed_show_comm_app");
        
        if (commentDialog == null) {
            commentDialog = new Dialog(this, R.style.dialog_bg_dim_enabled);
            commentDialog.setCanceledOnTouchOutside(false);

            commentDialog.setContentView(R.layout.dlg_comment_app_confirm);
            TextView textView = (TextView)commentDialog.findViewById(R.id.dlg_title_text);
            String text = PrefsHelper.getString(this, "parise_tip", "恳请亲赐一个好评吧 小编会更用心地推荐好宝贝哦~");
            // The tip from preferences is URL-decoded before display. The built-in default is used
            // when no tip is stored.
            text = MiscUtils.decodeUrl(text);
            textView.setText(text);

            Button noButton = (Button)commentDialog.findViewById(R.id.dlg_btn_no);
            noButton.setOnClickListener(new MainCancelClickListener(this));
            Button yesButton = (Button)commentDialog.findViewById(R.id.dlg_btn_yes);;
            yesButton.setOnClickListener(new MainOkClickListener(this));
        }

        // Showing a dialog on a finishing activity is skipped, so the dialog is never attached to
        // a window that is closing.
        if (!isFinishing()) {
            commentDialog.show();
        }
    }

    final void dismissCommentDialog() {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        commentDialog = null;
    }

    @Override
    public int getCategoryId() {
        // Always returns 0.
        return 0;
    }

    /**
     * This callback and the next few have empty bodies here.
     */
    @Override
    public void onContentShown() {

    }

    @Override
    public void onPageChanged(int from, int to) {

    }

    @Override
    public void updateCount(int position, boolean isSwitchingFromUser) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onScrollStopped() {

    }

    @Override
    public void onLastPageReady() {

    }

    @Override
    public void refreshTopBar(String url) {

    }

    // Only to home and hot
    @Override
    public void onScrollToEnd() {
        // Sends the scroll-to-end event to the fragment of the current tab. Tabs 2 and 3 ignore
        // it.
        if (isTabsNotReady()) return;

        int position = mNavTabLayout.getCurrentTab();
        if (position == 0) {
            homeFragment.autoScroll();
        } else if (position == 1) {
            hotFragment.autoScroll();
        }
        CommonUtils.log('e', "scrollToNextChannel");
    }
    
    @Override
    public void setLoadSucceeded(boolean reset) 
    {
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onMenuClick(int childIndex) 
    {
        // This callback has no readiness check, and it casts the fragment only for tabs 0 and 1,
        // the two that hold HomeFragment instances.
        int position = mNavTabLayout.getCurrentTab();
        Fragment frag = fragments.get(position);
        if (position == 0 || position == 1) {// homeFrag, hotFrag;
            ((HomeFragment)frag).selectTab(childIndex);
        }
    }

    @Override
    public void onToggle(boolean isExpanded) 
    {
        // An expanded state shows the fragment's progress view. A collapsed state shows its top
        // button.
        if (isTabsNotReady()) return;
        int position = mNavTabLayout.getCurrentTab();
        if (position == 0) {
            if (isExpanded) {
                homeFragment.showProgress();
            } else {
                homeFragment.showTopButton();
            }
        } else if (position == 1) {
            if (isExpanded) {
                hotFragment.showProgress();
            } else {
                hotFragment.showTopButton();
            }
        }
    }

    @Override
    public void onIndexChanged(int index) 
    {
        if (isTabsNotReady()) return;

        int position = mNavTabLayout.getCurrentTab();
        if (position == 0) {
            homeFragment.updateProgress(index);
        } else if (position == 1) {
            hotFragment.updateProgress(index);
        }
    }

    /**
     * Returns true until initViews has set the tab layout and both HomeFragment instances. Every
     * routing callback here checks it first.
     */
    final boolean isTabsNotReady() 
    {
        if (mNavTabLayout == null 
        || homeFragment == null 
        || hotFragment == null) {
            return true;
        }
        return false;
    }

    @Override
    public void onPageSelected(int total) 
    {
        CommonUtils.log('e', "slide total --" + total);
        if (isTabsNotReady()) return;

        int position = mNavTabLayout.getCurrentTab();
        if (position == 0) {
            homeFragment.setTotal(total);
        } else if (position == 1) {
            hotFragment.setTotal(total);
        }
    }

    @Override
    public void onMenuLoaded(boolean success, HomepageMenuBean item, int reqMenuId)
    {
        CommonUtils.log('e', "setDot -- " + success + item);
        if (isTabsNotReady()) return;

        int position = mNavTabLayout.getCurrentTab();
        if (position == 0) {
            homeFragment.setDot(success, item, reqMenuId);
        } else if (position == 1) {
            hotFragment.setDot(success, item, reqMenuId);
        }
    }

    /* Push call methods */
    @Override
    public void onPushLoading() {
        // Shows the progress bar while a push is loading. onResume and onBackPressed hide it
        // again.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);//progress for loading
        }
    }

    @Override
    public void onPushStart() {
        // Reads the "push_msg" extra. When it is empty, the current home or hot fragment jumps to
        // its configured channel. Otherwise the "PUSH" field is parsed into a PushBean and handled
        // according to its type string. Each handled type ends with setIntent(new Intent()), so
        // the same push is not replayed from getIntent(). Types not listed below leave the intent
        // unchanged.
        Intent intent = getIntent();

        pushMessage = intent.getStringExtra("push_msg");
        CommonUtils.log('e', "onPushStart1 -- pushMsg :" + pushMessage);

        if (CommonUtils.isEmpty(pushMessage)) {
            if (mNavTabLayout.getCurrentTab() == 0 && homeFragment != null) {
                homeFragment.jumpToConfiguredChannel();
            } else if (mNavTabLayout.getCurrentTab() == 1 && hotFragment != null) {
                hotFragment.jumpToConfiguredChannel();
            }
            return;
        }

        String pushResult;
        // extractPushPayload returns null for malformed JSON and an empty string when there is no
        // "PUSH" key. Both cases stop here.
        String extraData = extractPushPayload(pushMessage);
        if (!CommonUtils.isEmpty(extraData)) {
            pushResult = extraData;
        } else {
            return;
        }

        PushBean push = JsonUtils.parseObject(pushResult, PushBean.class);
        // When parsing fails, the payload cached under "push_data" is tried instead.
        if (push == null) {// fall back to the cached push data
            String cached = extractPushPayload(PrefsHelper.getString(this, "push_data", ""));
            if (!CommonUtils.isEmpty(cached)) {
                push = JsonUtils.parseObject(cached, PushBean.class);
            }
        }
        if (push == null) return;

        // A push that arrives on the cart tab first moves the user to the home tab.
        if (mNavTabLayout.getCurrentTab() == 2) {
            mNavTabLayout.setCurrentTab(0);
        }
        // Integer.valueOf requires a numeric type string. A non-numeric type throws before any of
        // the branches below runs.
        StatInfo statInfo = StatisticsUtil.buildStatInfo("goods_click",
                4, 0, 0, 0, Integer.valueOf(push.getType()), 0, 0, 0, 0);
        // Type 100 opens a menu. A channelID of 1 uses the home menus and tab 0, and any other
        // value uses the category menus and tab channelID-1. For example, channelID 2 selects tab
        // 1 and fragment index 1.
        if ("100".equals(push.getType())) {// 100value = jump to category
            int channelId = Integer.parseInt(push.getResult().getChannelID());// position index
            String menuId = push.getResult().getMenuID();// category index
            String childId = push.getResult().getChildId();// category index

            List<HomepageMenuBean> menuList = channelId == 1 ?
                    NineApplication.getHomeMenus() :
                    NineApplication.getCategoryMenus();
            mNavTabLayout.setCurrentTab(channelId - 1);
            if (menuId != null) {
                if (menuList == null) {
                    // Menus not loaded yet, keep the message for later
                    PrefsHelper.putString2(this, "push_data", pushMessage);
                } else {
                    for (int i = 0; i < menuList.size(); i++) {
                        // Finds the menu whose id matches menuID. The cache is cleared only when a
                        // child matches or when no child id was given.
                        if (menuList.get(i).getId() == Integer.parseInt(menuId)) {

                            HomeFragment fragment = (HomeFragment)fragments.get(channelId - 1);
                            if (fragment == null) return;

                            // min menu check
                            if (childId != null) {
                                if (menuList.get(i).getChild() == null) {
                                    fragment.updateChildPage(i, false, -1, -1);
                                    return;
                                }

                                int lenth = menuList.get(i).getChild().size();
                                // For example, if childId "42" matches the child at index 2, the
                                // call is updateChildPage(i, true, 2, 42). No match falls through
                                // to updateChildPage(i, false, -1, -1).
                                for (int childi = 0; childi < lenth; childi++) {
                                    if (menuList.get(i).getChild().get(childi).getId() == Integer.parseInt(childId)) {
                                        fragment.updateChildPage(i, true, childi,
                                                menuList.get(i).getChild().get(childi).getId());
                                        PrefsHelper.putString2(this, "push_data", "");
                                        return;
                                    }
                                }
                                fragment.updateChildPage(i, false, -1, -1);
                            } else {
                                fragment.updateChildPage(i, false, -1, -1);
                                PrefsHelper.putString2(this, "push_data", "");
                            }
                        }
                    }
                }
            }

            // pure text,  value = 1
        } else if ("1".equals(push.getType())
        && push.getResult() != null && push.getResult().getResult() != null) {
            PushBean.ResultEntity.ResultEInfo info = push.getResult().getResult();
            AdNavigator.openCommonList(this, Integer.parseInt(push.getType()),
                    info.getContent(), MiscUtils.decodeUrl(info.getTitle()), statInfo);
            // Replacing the intent removes the "push_msg" extra, so onResume or a later
            // onPushStart cannot handle this push again.
            setIntent(new Intent());

            // goodsReceive coupon,  value = 2 
        } else if ("2".equals(push.getType())) {
            // A taobao flag of "1" opens the content through the Ali trade helper, natively or as
            // H5 depending on the config. Any other value opens it as a web page.
            String torTmall = push.getResult().getResult().getTaobao() + "";
            if ("1".equals(torTmall)) {
                BaiChuanTradeHelper.showUrlWithType(this, push.getResult().getResult().getContent(),
                        AppConfig.isCallTaobaoClient() ? OpenType.Native : OpenType.H5);

                setIntent(new Intent());

            } else {
                AdNavigator.openGroupWebUrl(this, push.getResult().getResult().getContent(),
                        MiscUtils.decodeUrl(push.getResult().getResult().getTitle()));
                setIntent(new Intent());
            }

            // tbSpecials, value = 3 
        } else if ("3".equals(push.getType())) {
            // statistic event
            statInfo.setKey("special_click");
            StatisticsUtil.uploadStat(statInfo);

            // Coupon/outLink/commonSpec check
            String value = push.getResult().getResult().getLinkType() + "";
            if ("1".equals(value)) {
                AdNavigator.openSpecialList(this, push.getResult().getResult().getId(),
                        MiscUtils.decodeUrl(push.getResult().getResult().getTitle()), statInfo);
                setIntent(new Intent());
                
            } else if ("0".equals(value)) {// outLink
                BaiChuanTradeHelper.showUrlWithType(this, push.getResult().getResult().getLinkUrl(),
                        AppConfig.isCallTaobaoClient() ? OpenType.Native : OpenType.H5);
                setIntent(new Intent());

            } else {// Common Spec
                AdNavigator.openGroupWebUrl(this, push.getResult().getResult().getLinkUrl(),
                        MiscUtils.decodeUrl(push.getResult().getResult().getTitle()));
                setIntent(new Intent());
            }

            // shareDetailPush,  value =  4 
        } else if ("4".equals(push.getType())) {
            AdNavigator.openCommonList(this,
                    Integer.parseInt(push.getType()), // TYPE_SHARE : 4
                    push.getResult().getResult().getContent(), MiscUtils.decodeUrl(push.getResult().getResult().getTitle()), statInfo);
            setIntent(new Intent());

        } else if ("5".equals(push.getType())) {// value = 5
            // statistic event
            statInfo.setKey("ztc_click");
            StatisticsUtil.uploadStat(statInfo);
            if (push.getResult().getResult().getBegin_price() != null
            && push.getResult().getResult().getEnd_price() != null 
            && push.getResult().getResult().getKeyword() != null 
            && push.getResult().getResult().getSubway_pid() != null 
            && push.getResult().getResult().getSize() + "" != null) {
                AdNavigator.openShareCodeGoods(this, push.getResult().getResult(), statInfo);
                setIntent(new Intent());
            }

            // search ad
        } else if ("6".equals(push.getType())) {// value = 6
            AdNavigator.openSearchADList(this,
                    push.getResult().getResult().getContent(),
                    MiscUtils.decodeUrl(push.getResult().getResult().getTitle()), statInfo);
            setIntent(new Intent());

        } else if ("7".equals(push.getType())) {// value = 7
            AdNavigator.openCommonList(this, Integer.parseInt(push.getType()),
                    push.getResult().getResult().getContent(), MiscUtils.decodeUrl(push.getResult().getResult().getTitle()), statInfo);
            setIntent(new Intent());

        } else if ("8".equals(push.getType())) {// value = 8
            Intent intent1 = new Intent(this, FightGroupsActivity.class);
            // Type 8 opens the group activity with request code 9000.
            startActivityForResult(intent1, 9000);
            setIntent(new Intent());

        } else if ("9".equals(push.getType())) {// value = 9
            AdNavigator.openCommonList(this, Integer.parseInt(push.getType()),
                    push.getResult().getResult().getContent(), MiscUtils.decodeUrl(push.getResult().getResult().getTitle()), statInfo);
            setIntent(new Intent());

        } else if ("10".equals(push.getType())) {// value = 10
            ItemInfo.DataEntity.CouponEntity couponEntity = push.getResult().getCoupon();
            // With the Taobao app installed and the client preference set, a coupon URL of type 1
            // opens natively, and anything else opens the item detail by source id. Without that
            // app or preference, an H5 coupon page or GoodsDetailActivity opens instead.
            if (MiscUtils.isAppInstalled(this, "com.taobao.taobao") 
            && PrefsHelper.getBoolean(this, "iscalltaobaoclient", false)) {
                // call Client
                if (couponEntity != null && couponEntity.getCoupon_url_type() == 1) {
                    BaiChuanTradeHelper.showUrlWithType(this,
                            push.getResult().getCoupon().getCoupon_url(), OpenType.Native);
                    setIntent(new Intent());
                } else {
                    BaiChuanTradeHelper.showDetail(push.getResult().getSource_id(), this);
                    setIntent(new Intent());
                }

            } else {// Call H5
                if (couponEntity != null && couponEntity.getCoupon_url_type() == 1) {
                    AdNavigator.openReceiveCoupon(this, push.getResult().getCoupon().getCoupon_url());
                    setIntent(new Intent());

                } else {// GoodsDetail
                    Intent _intent = new Intent(this,
                            GoodsDetailActivity.class);
                    _intent.putExtra("source_id", push.getResult().getSource_id());
                    if (couponEntity != null) {
                        _intent.putExtra("conpon_url", push.getResult().getCoupon().getCoupon_url());
                    }
                    // The coupon count passed to the detail screen is always 120.
                    _intent.putExtra("coupon_num", 120);
                    _intent.putExtra("goods_price", push.getResult().getPrice());
                    if (couponEntity != null) {
                        _intent.putExtra("coupon_price", push.getResult().getCoupon().getCoupon_price());
                    }
                    startActivity(_intent);
                    setIntent(new Intent());
                }
            }

        } else if ("11".equals(push.getType())) {// value = 11
            // Type 11 opens its URL with an empty title.
            AdNavigator.openGroupWebUrl(this,
                    push.getResult().getResult().getUrl(), "");// Without title field
            setIntent(new Intent());

        } else if ("12".equals(push.getType())) {// value = 12
            // Type 12 opens the shop list, using the outer result's title and the inner result's
            // id.
            AdNavigator.openShopList(this, push.getResult().getTitle(), push.getResult().getResult().getId());
            setIntent(new Intent());
        }
    }

    /**
     * Returns the "PUSH" field as text. It returns null when the message is not valid JSON and an
     * empty string when the field is missing.
     */
    private String extractPushPayload(String msg) 
    {
        String pushResult = null;
        try {
            JSONObject json = new JSONObject(msg);
            pushResult = json.optString("PUSH");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pushResult;
    }

    @Override
    public void onLoadingChanged(boolean needLogin) 
    {
        // Passes the needLogin flag to the current home or hot fragment's switch visibility.
        if (isTabsNotReady()) return;
        int position = mNavTabLayout.getCurrentTab();
        if (position == 0) {
            homeFragment.setSwitchVisible(needLogin);
        } else if (position == 1) {
            hotFragment.setSwitchVisible(needLogin);
        }
    }

    /**
     * An inner receiver that works directly on the activity's tab layout and fields. It ignores
     * broadcasts once the activity is finishing.
     */
    private class TabActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing() || intent == null) return;

            if (intent.getAction().equals("selete_tags")) {
                // "selete_tags" selects the hot tab, and "selete_tabs" returns to lastTab.
                mNavTabLayout.setCurrentTab(1);

            } else if (intent.getAction().equals("selete_tabs")) {
                mNavTabLayout.setCurrentTab(lastTab);

            } else if (intent.getAction().equals("action_show_per_center_dot")) {
                // Shows the personal center dot only while applyChannelDots has left a pending
                // "1003" value.
                if (!CommonUtils.isEmpty(pendingDotValue)) {
                    mNavTabLayout.showDot(3);
                }
            }
        }
    }

    @Override
    public void onJsonResult(JSONObject settings) 
    {
        // Reads the "result" string and returns. No further action follows either way.
        String json = settings.optString("result");
        if (CommonUtils.isEmpty(json)) return;
    }

    @Override
    public void onResult(String faqid, int result) 
    {
    }

    /**
     * Reads the time of the last config check, where 0 means never checked. CommonUtils.isExpired
     * decides whether a new fetch is due, and the fetch result goes to MainJsonListener.
     */
    private void checkConfigUpdate() 
    {
        long lastCheckTime = PrefsHelper.getLong(this, AppConfig.checkConfig, 0);
        boolean flg1 = CommonUtils.isExpired(lastCheckTime);

        CommonUtils.log('i', "XG--->dcheckConfig" + flg1 + "；time =" + ActiveCountUtil.formatDateTime(this, lastCheckTime));
        if (flg1) {
            ApiClient.fetchConfig(new MainJsonListener(this));
        }
    }
}
