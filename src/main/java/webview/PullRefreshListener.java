/*
 * Keeps the pull-to-refresh frame around a web page inert: checkCanDoRefresh vetoes every pull,
 * and onRefreshBegin ends at once any refresh that starts anyway.
 */
package webview;

import android.view.View;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;

/**
 * 网页页面的下拉刷新处理：网页页面不允许下拉刷新，若刷新已开始则直接结束
 */
class PullRefreshListener implements PtrHandler {
	final BaseWebView activity;

	PullRefreshListener(BaseWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return false;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		frame.refreshComplete();
	}
}
