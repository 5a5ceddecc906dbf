/*
 * Shows one menu page as a web view inside a pull-to-refresh frame. The MainMenuDetail comes from
 * the arguments. On creation the fragment either shows the reload layout when there is no network,
 * or attaches a JsBridge and reports the last page to the PageHost activity. Refreshes are posted
 * as one shared delayed runnable, and becoming visible again reloads only when the menu's stored
 * update time has expired. loadDataOnce adds package, device and version parameters to the menu
 * URL before loading it, and onDestroy cancels any pending refresh and tears the web view down.
 */
package fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.callback.PageHost;
import baseclass.MainMenuDetail;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import common.CommonUtils;
import common.MainMenuHelper;
import manage.AppCore;
import modules.JsBridge;
import network.ApiRequests;
import widget.XgWebView;

public class ActFragment extends BaseFragment{

    /**
     * Set in onAttach; the host activity must implement PageHost or the cast throws
     * ClassCastException.
     */
    PageHost listener = null;
    XgWebView webView;
    View reloadLayout;
    PtrFrameLayout refreshFrame;

    private MainMenuDetail menuDetail;
    boolean isLoaded = false;
    /**
     * Set to 300 or 190 by adjustRefreshDelay, depending on AppCore.platformId.
     */
    int refreshDelay = 300;
    private JsBridge jsBridge;
    /**
     * Created lazily by refreshWithDelay and reused for every post, so onDestroy can remove it
     * with one call.
     */
    private Runnable refreshRunnable;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (PageHost) activity;
    }

    @Override
    public void loadArguments() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // Later methods read menuDetail without a null check, so the fragment must be created
            // with a "detail" argument.
            menuDetail = (MainMenuDetail) bundle.getSerializable("detail");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_act;
    }

    @Override
    public void initViews(View rootView) {
        webView = (XgWebView) rootView.findViewById(R.id.web_view);
        reloadLayout = rootView.findViewById(R.id.layout_main_reload);
        refreshFrame = (PtrFrameLayout) rootView.findViewById(R.id.refresh_list_view_frame);
        // Gives the pull frame a rotating header; pulls are then handled by
        // ActFragmentRefreshListener.
        CommonUtils.attachRotateHeader(getActivity(), refreshFrame);
        refreshFrame.setPtrHandler(new ActFragmentRefreshListener(this));
        bindWebView();
        adjustRefreshDelay();
    }

    private void adjustRefreshDelay() {
        // Only platform ids 1080 and 720 are matched; any other id keeps the default of 300.
        if(AppCore.platformId == 1080){
            refreshDelay = 300;
        }else if(AppCore.platformId == 720){
            refreshDelay = 190;
        }
    }

    /**
     * 绑定WebView的监听器
     */
    private void bindWebView() {
        webView.setScrollListener(new ActScrollListener(this));
    }

    @Override
    protected void refreshData() {
        refreshWithDelay();
    }

    @Override
    protected void onVisibleAgain() {
        // The update time is stored per menu id by saveUpdateTime. Only an expired time triggers a
        // reload, and the page is scrolled back to the top first.
        boolean isExpired = CommonUtils.isExpired(MainMenuHelper.getUpdateTime(getActivity(), String.valueOf(menuDetail.menuId)));
        if(isExpired){
            webView.scrollTo(0, 0);
            refreshWithDelay();
        }
    }

    @Override
    protected void checkLastPage() {
        // This is the last page when the INDEX argument equals TOTAL; the arguments bundle must be
        // present.
        if(getArguments().getInt("INDEX") == getArguments().getInt("TOTAL")){
            listener.onLastPageReady();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super runs BaseFragment's loadOrRefresh before the network check below.
        super.onActivityCreated(savedInstanceState);
        // A network type of 0 counts as no connection: the reload layout is shown and no JsBridge
        // is created.
        boolean isNetEmpty = CommonUtils.getNetworkType(getActivity()) == 0;
        if(isNetEmpty){
            CommonUtils.showToast(getActivity(), getString(R.string.net_error));
            reloadLayout.setVisibility(View.VISIBLE);
        }else{
            createJsBridge();
            checkLastPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshFrame != null) {
            // Cancels a queued ActRefreshRunnable before the web view is released.
            refreshFrame.removeCallbacks(refreshRunnable);
        }
        releaseWebView();
    }

    /**
     * 销毁WebView并释放其资源
     */
    private void releaseWebView(){
        // Loading and scripting are stopped and the view is detached from its parent before
        // destroy. Nulling webView makes a second call a no-op.
        CommonUtils.disableWebViewConfigCallback();
        if(webView != null){
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.freeMemory();
            webView.clearView();
            webView.destroyDrawingCache();
            webView.setFocusable(true);
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
            jsBridge = null;
        }
    }

    private String buildUrl(String webUrl){
        String url = null;
        String pkg = "";
        String verCode = "&c=";
        String uid = "&uid=";
        String verName = "&v=";
        // A URL without "?" starts the query with "?pkg=", and one that has it continues with
        // "&pkg=". A null or empty URL also takes "?pkg=", but the method then returns null.
        if(CommonUtils.isEmpty(webUrl) || !webUrl.contains("?")){
            pkg = "?pkg=";
        }else {
            pkg = "&pkg=";
        }

        if(!CommonUtils.isEmpty(webUrl)){
            StringBuffer buffer = new StringBuffer();
            buffer.ensureCapacity(webUrl.length() + 50);
            // For "page?x=1" the result is "page?x=1&pkg=" + packageName + "&uid=" + device id +
            // "&v=" + channel + "&c=" + apiVersion.
            buffer.append(webUrl).append(pkg).append(CommonUtils.packageName)
                    .append(uid).append(AppCore.getDeviceId()).append(verName).append(CommonUtils.channel).append(verCode).append(CommonUtils.apiVersion);
            url = buffer.toString();
            CommonUtils.log('i', "XG--->ActFragment,url=" + url);
        }
        return url;
    }

    public void loadDataOnce() {
        String web_url = menuDetail.menuUrl;
        // Nothing loads when the menu has no URL. The clients are set before loadUrl so they see
        // the first load, and ApiRequests adds its common parameters after the ones from buildUrl.
        if (!CommonUtils.isEmpty(web_url)) {
            web_url = buildUrl(web_url);
            web_url = ApiRequests.appendCommonParams(web_url);
            CommonUtils.log('i', "XG--->ActFragment,web_url=" + web_url);
            webView.setWebViewClient(new ActWebViewClient(this));
            webView.setWebChromeClient(new ActChromeClient(this));
            webView.loadUrl(web_url);
        }
    }

    public void refreshWithDelay() {
        // Skipped once the activity is finishing; the post uses a fixed 300 ms delay.
        if (refreshFrame != null && !getActivity().isFinishing()) {
            if (refreshRunnable == null) {
                refreshRunnable = new ActRefreshRunnable(this);
            }
            refreshFrame.postDelayed(refreshRunnable, 300L);
        }
    }

    /**
     * 保存更新时间
     */
    final void saveUpdateTime() {
        long updateTime = System.currentTimeMillis();
        // menuId must be a decimal integer string, or parseInt throws NumberFormatException. The
        // time is stored under its string form, which is the key onVisibleAgain reads.
        int menuId = Integer.parseInt(menuDetail.menuId);
        CommonUtils.log('i', "XG--->ActFragment,saveUpdateTime,categoryId=" + menuId);
        MainMenuHelper.setUpdateTime(getActivity(), String.valueOf(menuId), updateTime);
    }

    private void createJsBridge(){
        // Binds a JsBridge to the web view under the name "modules"; releaseWebView drops it
        // again.
        jsBridge = new JsBridge(webView, "modules");
    }

}
