/*
 * Shows one product's detail page inside a WebView built at runtime, using the intent's
 * "source_id" and coupon extras, and adds a coupon dialog, a coupon shortcut image, sharing and a
 * close button. The constructor creates the two web clients, initWebView reads the extras and
 * builds the view, and loadPage hands both clients to BaiChuanTradeHelper to show the page.
 * Handler message 1 carries share JSON and message 57 reveals the coupon shortcut. Back presses
 * walk the web history, and the query parts of tagUrl and lastUrl decide when to finish instead.
 * onDestroy tears down the WebView and the trade SDK.
 */
package entryView;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import api.ApiClient;

import baseclass.ShareContentEntity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.xg.nine.R;

import common.BaiChuanTradeHelper;
import common.CommonUtils;
import common.JsonUtils;
import common.MiscUtils;
import common.QQShareManager;

import entryView.base.BaseActivity;

import widget.CouponDialog;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, ChatListener {
    @BindView(R.id.layout_detail_close)
    LinearLayout layout_close;
    @BindView(R.id.imageview_cursor)
    ImageView mImageViewCursor;
    boolean isLoaded = false;
    private String sourceId;
    private WebView webView = null;
    private WebChromeClient chromeClient;
    private WebViewClient viewClient;

    /**
     * Share data cached after the first fetch, so later share taps show the dialog without another
     * request.
     */
    private ShareContentEntity shareContent;
    
    /**
     * Read from the "conpon_url" extra; passed to the coupon dialog and opened when the cursor
     * image is tapped.
     */
    String couponUrl;
    public final int defaultType=1;

    /**
     * Stays null unless coupon_num is above zero and coupon_price is a number above zero.
     */
    CouponDialog couponDialog;

    int couponNum = 0;
    String tagUrl;
    String firstUrl;
    String lastUrl;

    TranslateAnimation slideAnimation;
    /**
     * Regex for a literal '?': split on it, a URL's last piece is its query string.
     */
    private String urlSeparator = "[?]";

    /**
     * The clients are made here, before any view exists, so initWebView can attach them and
     * loadPage can pass the same instances to the helper.
     */
    public GoodsDetailActivity() {
        chromeClient = new GoodsDetailChromeClient(this);
        viewClient = new GoodsDetailWebViewClient(this);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        switch (msg.what) {

            // msg.obj must be a JSON string; it is parsed into shareContent, kept for later taps,
            // and the share dialog is shown at once.
            case 1:
                String detail = (String) msg.obj;
                shareContent = JsonUtils.parseObject(
                        detail, ShareContentEntity.class);
                QQShareManager.getInstance().showShareDialog(this, false, shareContent, null);
                break;
            // Reveals the coupon shortcut image.
            case 57:
                mImageViewCursor.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * initWebView must run before loadPage, which needs the WebView and the coupon dialog it
     * creates.
     */
    @Override
    protected void initViews() {
        initWebView();
        loadPage();
        initAnimation();
    }

    private String parseUrlParam(String originalUrl) {
        String val = null;
        if (CommonUtils.isEmpty(originalUrl)) {
            return val;
        }

        String contents[] = originalUrl.split(urlSeparator);
        val = contents[contents.length - 1];
        CommonUtils.log('i', "XG--->GoodsDetailActivity,url content=" + val);

        return val;
    }

    /**
     * True only when tagUrl and inputUrl are both non-empty and their query parts are equal and
     * non-empty, e.g. "a?id=7" and "b?id=7" match.
     */
    final boolean checkFirstUrl(String inputUrl) {
        boolean isSame = false;

        if (!CommonUtils.isEmpty(tagUrl) && !CommonUtils.isEmpty(inputUrl)) {
            String contents[] = tagUrl.split(urlSeparator);
            String contents2[] = inputUrl.split(urlSeparator);

            String tagParam = contents[contents.length - 1];
            String inputParam = contents2[contents2.length - 1];

            CommonUtils.log('i', "XG--->GoodsDetailActivity,checkFirstUrl,tagParams="
                    + tagParam + ",urlParams=" + inputParam);

            if (!CommonUtils.isEmpty(tagParam) && !CommonUtils.isEmpty(inputParam)
                    && tagParam.equals(inputParam)) {
                isSame = true;
            }

        }

        return isSame;
    }

    /**
     * Shows the coupon shortcut again on return only when tagUrl and couponUrl are set and the
     * coupon dialog exists but is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!CommonUtils.isEmpty(tagUrl) && !CommonUtils.isEmpty(couponUrl)
                && couponDialog != null && !couponDialog.isShowing()) {
            mImageViewCursor.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Forwards every result to the Alibaba auth SDK's CallbackContext so its login flow gets the
     * reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Slides a view in from one full width of itself to the left back to its place, over 500 ms.
     */
    private void initAnimation() {
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0);
        slideAnimation.setDuration(500);
    }

    private void initWebView() {
        Intent intent = getIntent();
        sourceId = intent.getStringExtra("source_id");

        couponUrl = intent.getStringExtra("conpon_url");
        couponNum = intent.getIntExtra("coupon_num", 0);

        // The dialog gets the "goods_price" extra as its URL argument and the price text as given,
        // e.g. "5" passes and "0" or "abc" does not.
        if (couponNum > 0) {
            String webUrl = getIntent().getStringExtra("goods_price");
            String couponPrice = getIntent().getStringExtra("coupon_price");
            if (MiscUtils.isNumeric(couponPrice)) {
                int couponPriVal = Integer.valueOf(couponPrice);
                if (couponPriVal > 0) {
                    couponDialog = new CouponDialog(this,
                            R.style.dialog_bg_dim_enabled, msgHandler, couponPrice, webUrl);

                }
            }

        }

        // The WebView is added to layout_webview filling it in both directions; releaseWebView
        // later removes it from this parent.
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_webview);
        webView = new WebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(webView, params);

        // The detail page relies on JavaScript, so it is on before any load.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);

    }

    

    /**
     * Runs only when webView is set, so a second call skips the view teardown and only calls the
     * two SDK cleanup methods.
     */
    @SuppressWarnings("deprecation")
    private void releaseWebView() {
        CommonUtils.disableWebViewConfigCallback();
        if (null != webView) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.freeMemory();
            webView.clearView();
            webView.destroyDrawingCache();
            webView.setFocusable(true);
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);

            // Destroy comes after the view is detached from its parent, and the field is cleared
            // so later null checks skip the freed view.
            webView.destroy();
            webView = null;

        }

        BaiChuanTradeHelper.destroySdk();
    }

    

    /**
     * super.onDestroy runs first; the WebView and trade SDK are released after it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseWebView();
    }

    /**
     * With no web history the default back press closes the activity; otherwise the close button
     * is shown and history is walked back.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            CommonUtils.log('i', "XG--->GoodsDetailActivity,onBackPressed,first url=" + firstUrl);
            // When firstUrl and lastUrl are both set, a lastUrl whose query part equals tagUrl's
            // closes the page instead of going back.
            if (!CommonUtils.isEmpty(firstUrl) && !CommonUtils.isEmpty(lastUrl)) {
                String tagParam = parseUrlParam(tagUrl);
                String lastParam = parseUrlParam(lastUrl);
                if (tagParam.equals(lastParam)) {
                    //finish the activity
                    finish();
                } else {
                    layout_close.setVisibility(View.VISIBLE);
                    webView.goBack();
                }
            } else {
                //go back
                layout_close.setVisibility(View.VISIBLE);
                webView.goBack();
            }

        } else {
            super.onBackPressed();
        }
    }

    private void loadPage() {
        if (couponNum > 0) {
            if (couponDialog != null) {
                couponDialog.setCouponUrl(couponUrl);
            }

        }

        CommonUtils.log('i', "XG--->GoodsDetailActivity,source_id=" + sourceId
                + "----couponUrl" + couponUrl);
        // Skips loading when the activity is already finishing.
        if (webView != null && !isFinishing()) {
            BaiChuanTradeHelper.showDetailInWebView(sourceId,
                    this, webView, viewClient, chromeClient);
        }
    }

    /**
     * The first tap fetches share data by source id through GoodsDetailJsonListener; later taps
     * reuse shareContent.
     */
    private void share() {
        if (shareContent == null) {
            ApiClient.getShareRow(sourceId, new GoodsDetailJsonListener(this));
        } else {
            QQShareManager.getInstance().showShareDialog(this, false, shareContent, null);
        }
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Uses onBackPressed so the on-screen back button follows the same web-history rules
            // as the hardware key.
            case R.id.imageview_back:
                onBackPressed();
                break;
            case R.id.layout_detail_close:
                finish();
                break;

            case R.id.imageview_goods_share:
                share();
                break;

            // Opens couponUrl through the trade SDK with the H5 open type.
            case R.id.imageview_cursor:
                BaiChuanTradeHelper.showUrlWithType(this, couponUrl, OpenType.H5);
                break;
            default:
                break;
        }

    }

}
