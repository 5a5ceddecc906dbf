/*
 * Shows the user's cart from the Alibaba trade SDK inside an embedded WebView, with back and close
 * controls. initViews sets the title, enables JavaScript and loads the cart, and onResume loads it
 * again, so each return to the screen reloads the page. The back key walks the WebView history
 * while the page's query differs from initialUrl. onDestroy tears the WebView down and calls
 * BaiChuanTradeHelper.destroySdk.
 */
package entryView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.xg.nine.R;

import common.BaiChuanTradeHelper;
import common.CommonUtils;

import entryView.base.BaseActivity;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ShoppingCartActivity_ViewBinding and nulled again when it
     * unbinds.
     */
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.textview_tb_close)
    TextView mTvTbClose;
    @BindView(R.id.imageview_tb_back)
    ImageView mIvTbBack;
    private WebViewClient webViewClient= new ShoppingCartWebViewClient( ShoppingCartActivity.this);
    /**
     * Compared with the current page on back; while it is empty, the back key always leaves the
     * activity.
     */
    String initialUrl;
    @Override
    public void onBackPressed(){
        if(mWebView != null){
            String url = mWebView.getUrl();
            // Example: when the current and initial URLs have different queries and history
            // exists, back goes one page back and shows the close text instead of leaving.
            if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(initialUrl)&&
                    !BaiChuanTradeHelper.extractQuery(url).equals(BaiChuanTradeHelper.extractQuery(initialUrl)) &&
                    mWebView.canGoBack()){
                mTvTbClose.setVisibility(View.VISIBLE);
                mWebView.goBack() ;
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return   R.layout.act_shopping_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the SDK's CallbackContext only when an intent came back.
        if(data != null){
            CallbackContext.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("devuser","onDestroy()销毁了");
        releaseWebView();
    }

    private void loadCart() {
        // Does nothing once the WebView has been released or the activity is finishing.
        if (null == mWebView ||isFinishing()) {
            return;
        }
        if (CommonUtils.getNetworkType(this) == 0) {
            // no network
            CommonUtils.showToast(ShoppingCartActivity.this, getString(R.string.network_connect_error));
        } else {
            // Opens the cart as an H5 page inside mWebView, with webViewClient handling navigation
            // and trade results going to BaiChuanTradeHelper.tradeCallback.
            AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
            AlibcMyCartsPage myCartsPage = new AlibcMyCartsPage();
            AlibcTrade.show(ShoppingCartActivity.this, mWebView,
                    webViewClient, null, myCartsPage,
                    showParams, null, null ,  BaiChuanTradeHelper.tradeCallback);
        }
    }

    @Override
    protected void initViews() {
        // Result code 30 is set up front, so the caller receives it however the screen is closed.
        setResult(30);
        tvTitle.setText(getString(R.string.nav_shopping_cart));
        mWebView.getSettings().setJavaScriptEnabled(true);
        loadCart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCart();
    }

    @OnClick({R.id.imageview_tb_back, R.id.layout_detail_close})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_tb_back:
                // 返回
                onBackPressed();
                break;

            case R.id.layout_detail_close:
                // 关闭
                finish();
                break;
        }
    }

    /**
     * 释放WebView
     */
    private void releaseWebView() {
        CommonUtils.disableWebViewConfigCallback();
        // Stops and clears the page, detaches the WebView from its parent, then destroys it and
        // nulls the field, so loadCart and onBackPressed treat it as gone.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.freeMemory();
            mWebView.clearView();
            mWebView.destroyDrawingCache();
            mWebView.setFocusable(true);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        BaiChuanTradeHelper.destroySdk();
    }
}
