/*
 * Settings screen that wires taps on the update check, cache clearing, terms, about and Baichuan
 * logout rows, and keeps the used-cache label current. Cache clearing and version checks run in
 * XgService. The service's broadcasts reach SettingReceiver, which posts messages to msgHandler,
 * starts SettingCacheSizeThread or moves the update dialog's progress bar. initViews binds the
 * rows and registers the receiver, and onDestroy unregisters it and dismisses both dialogs. A fast
 * rightward swipe on the root layout closes the screen.
 */
package entryView;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.CheckVer;
import baseclass.V;

import butterknife.BindView;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.xg.nine.R;

import api.ApiClient;

import common.BaiChuanTradeHelper;
import common.CommonUtils;
import common.FileUtils;

import entryView.base.BaseActivity;

import service.XgService;

import update.UpdateDialogBuilder;

import webview.WebViewActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, MainConstants {


    /**
     * Filled by SettingActivity_ViewBinding, and written by initSettingViews and onHandleMessage.
     */
    @BindView(R.id.tv_used_cache)
    TextView tvUsedCache;

    /**
     * Non-null only while registered, so register and unregister each act at most once per
     * registration.
     */
    private SettingReceiver cacheReceiver = null;

    private TextView clearCacheView = null;

    /**
     * Set only from the version broadcast, and true when the service's update info has updateType
     * 2.
     */
    private boolean hasNewVersion = false;

    private CheckVer versionInfo;

    private Dialog dialog = null;
    private Dialog updateDialog = null;
    AlibcLoginCallback loginCallback = new SettingLogoutCallback(this);


    /**
     * Runs on the activity's handler. The receiver posts what 6 after the service finishes
     * clearing, and has the size measured again (what 5) when the service reports a cache size.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 5: {
                // msg.arg1 is an int, so the size that arrives here is limited to the int range
                // before formatFileSize receives it.
                String formatSize = FileUtils.formatFileSize(msg.arg1);
                tvUsedCache.setText(getString(R.string.used) + formatSize);
            }
            break;
            case 6:
                // After a clear the label is set to the formatted size of zero instead of
                // measuring again.
                tvUsedCache.setText(getString(R.string.used) + FileUtils.formatFileSize(0L));
                CommonUtils.showToast(SettingActivity.this, getString(R.string.str_clear_finish));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        initSettingViews();
        registerCacheReceiver();
    }

    private void initSettingViews() {
        ((TextView) V.f(this, R.id.text_title)).setText(R.string.str_setting);
        ((RelativeLayout) V.f(this, R.id.layout_check_update)).setOnClickListener(this);
        ((RelativeLayout) V.f(this, R.id.layout_clear_cache)).setOnClickListener(this);
        ((RelativeLayout) V.f(this, R.id.layout_fwtk)).setOnClickListener(this);
        ((RelativeLayout) V.f(this, R.id.layout_about_us)).setOnClickListener(this);

        TextView clickTextView = (TextView) V.f(this, R.id.textview_alibaba_logout);
        // The logout row is shown only when BaiChuanTradeHelper reports a current login.
        boolean isBaichuanLogin = BaiChuanTradeHelper.checkLogin();
        clickTextView.setVisibility(isBaichuanLogin ? View.VISIBLE : View.GONE);
        clickTextView.setOnClickListener(this);

        ((TextView) V.f(this, R.id.text_check_update)).setText(getString(R.string.str_check_update, CommonUtils.appVersion));
        clearCacheView = (TextView) V.f(this, R.id.text_clear_cache);
        // A null size means the service has not measured yet, so a checking placeholder is shown;
        // the thread started below runs in either case.
        String cacheSize = XgService.getCacheSize();
        if (cacheSize == null) {
            tvUsedCache.setText(R.string.str_clear_cache_checking);
        } else {
            clearCacheView.setText(getString(R.string.str_clear_cache, cacheSize));
        }
        new SettingCacheSizeThread(this).start();
        ((LinearLayout) V.f(this, R.id.layout_setting_root)).setOnTouchListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops broadcasts from reaching a destroyed activity, and both dialogs
        // are closed so no window outlives it.
        unregisterCacheReceiver();
        dismissUpdateDialog();
        dismissDialog();
    }

    public void registerCacheReceiver() {
        // The null guard keeps repeated calls from registering a second receiver.
        if (cacheReceiver == null) {
            cacheReceiver = new SettingReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.xg.nine.xgservice.clear.cache.finish");
            filter.addAction("com.xg.nine.xgservice.check_cache_size");
            filter.addAction("com.xg.nine.xgservice.getversion");
            filter.addAction("com.xg.nine.xgservice.update.new.ver.process");
            registerReceiver(cacheReceiver, filter);
        }
    }

    private void unregisterCacheReceiver() {
        if (cacheReceiver != null) {
            unregisterReceiver(cacheReceiver);
            // Clearing the field lets registerCacheReceiver register again later and turns a
            // second unregister call into a no-op.
            cacheReceiver = null;
        }
    }

    private class SettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is finishing, or before the handler
            // exists, are dropped so no views are touched.
            if (!isFinishing() && msgHandler != null && intent != null) {
                String action = intent.getAction();
                Handler msgHandler = SettingActivity.this.msgHandler;
                if ("com.xg.nine.xgservice.clear.cache.finish".equals(action)) {
                    msgHandler.sendEmptyMessage(6);
                } else if ("com.xg.nine.xgservice.check_cache_size".equals(action)) {
                    new SettingCacheSizeThread(SettingActivity.this).start();
                } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                } else if ("com.xg.nine.xgservice.getversion".equals(action)) {
                    // Reads the info the service stored before broadcasting; a null result leaves
                    // hasNewVersion unchanged.
                    versionInfo = XgService.getUpdateInfo();
                    if (versionInfo != null) {
                        hasNewVersion = versionInfo.updateType == 2;
                        if (versionInfo.updateType == 1) {
                        } else if (hasNewVersion == true) {
                        }
                    }
                } else if ("com.xg.nine.xgservice.update.new.ver.process".equals(action)) {
                    if (updateDialog != null && updateDialog.isShowing()) {
                        // Progress defaults to 0 when the extra is missing, and the bar is updated
                        // only while the update dialog is on screen.
                        int process = intent.getIntExtra("kEY_PROCESS", 0);
                        ProgressBar contentBar = (ProgressBar) updateDialog.findViewById(R.id.update_dialog_content_progressbar);
                        contentBar.setProgress(process);
                    }
                }
            }
        }
    }

    private void showLogoutDialog() {
        onInitDialog(true);
        // currentDialog is prepared by onInitDialog in the base class; its content view has to be
        // set before the title, message and buttons can be found.
        currentDialog.setContentView(R.layout.dlg_editor_commit_confirm);
        currentDialog.show();
        ((TextView) currentDialog.findViewById(R.id.textview_commit_title)).setText(getString(R.string.str_qq_logout_confirm));
        ((TextView) currentDialog.findViewById(R.id.dlg_editor_commit_content)).setText(getString(R.string.str_ali_logout_confirm));
        TextView cancel = (TextView) currentDialog.findViewById(R.id.dlg_editor_commit_left);
        TextView confirm = (TextView) currentDialog.findViewById(R.id.dlg_editor_commit_right);
        // One listener object is shared by the cancel and confirm buttons.
        SettingDialogClickListener dialogClick = new SettingDialogClickListener(SettingActivity.this);
        cancel.setOnClickListener(dialogClick);
        confirm.setOnClickListener(dialogClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_check_update:
                CommonUtils.showToast(SettingActivity.this, getString(R.string.str_check_updating));
                // serverUrl is a format string, and the check path is substituted into it.
                String url = String.format(ApiClient.serverUrl, "/config/check");
                // A manual check with auto-check turned off; 998 is the request code handed to the
                // builder.
                UpdateDialogBuilder.with(this).setAutoCheck(false).setUrl(url).setRequestCode(998).check();
                break;
            case R.id.layout_clear_cache:
                CommonUtils.showToast(SettingActivity.this, getString(R.string.str_clearing));
                Intent intent = new Intent(SettingActivity.this, XgService.class);
                // The boolean extra asks XgService to clear the cache, and completion comes back
                // as the clear-finish broadcast.
                intent.putExtra("KEY_CLEAR_CACHE_SIZE", true);
                startService(intent);
                break;
            case R.id.layout_fwtk:
                Intent fwtk = new Intent(this, WebViewActivity.class);
                fwtk.putExtra("KEY_WEBURL", "http://www.appsite.example/service_terms");
                fwtk.putExtra("KEY_TITLE", getString(R.string.str_fwtk));
                startActivity(fwtk);
                break;
            case R.id.layout_about_us:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.textview_alibaba_logout:
                showLogoutDialog();
                break;
        }
    }

    private void dismissUpdateDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is fed to the velocity tracker so that getScrollVelocity has the motion
        // history.
        createVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getRawX();
                yDown = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                xMove = event.getRawX();
                yMove = event.getRawY();
                // distanceX keeps its sign, so only rightward swipes can pass, while vertical
                // drift is compared as an absolute value.
                int distanceX = (int) (xMove - xDown);
                int distanceY = (int) Math.abs(yMove - yDown);
                int velocityX = getScrollVelocity();
                // A fast, mostly horizontal swipe to the right closes the page
                if (distanceX > 150 && velocityX > 200 && distanceY < 80) {
                    // For example, a down at x=100, y=500 and a move to x=300, y=540 give
                    // distanceX 200 and distanceY 40, and with a velocity of 250 all three limits
                    // pass.
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The tracker is released when the finger lifts.
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // Returning true consumes the gesture, so the later MOVE and UP events keep coming to this
        // listener.
        return true;
    }
}
