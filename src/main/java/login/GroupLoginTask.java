/*
 * Background job that posts third-party login credentials as a form to the server's third-party
 * login endpoint. It hands any non-empty response body back through a Handler. The form body comes
 * from CommonUtils, and the URL is the fixed endpoint followed by the shared query parameters. The
 * reply arrives on the Handler's own thread as a message with what set to 1 and the raw body in
 * obj.
 */
package login;

import android.os.Handler;
import android.os.Message;

import common.CommonUtils;

import network.HttpPostClient;

/**
 * 第三方联合登录
 */
final class GroupLoginTask implements Runnable {

	final String thirdPartyToken;
	final String thirdPartyUid;
	final String platformName;
	final int loginType;
	final Handler resultHandler;

	GroupLoginTask(String _thirdPartyToken,String _thirdPartyUid,String _platName,int _loginType,Handler _resultHandler)
	{
		this.thirdPartyToken = _thirdPartyToken;
		this.thirdPartyUid = _thirdPartyUid;
		this.platformName = _platName;
		this.loginType = _loginType;
		this.resultHandler = _resultHandler;
	}
	
	@Override
	public void run()
	{
		String personalParams = CommonUtils.getQQLoginCommonParams(thirdPartyToken, String.valueOf(GroupLoginHelper.loginVersion),
				thirdPartyUid, platformName, loginType);
		
		CommonUtils.log('i', "XG--->" + "Group Login platform=" + platformName + " type=" + loginType);
		String result = null;
		HttpPostClient httpPost = new HttpPostClient();
		StringBuffer url = new StringBuffer("https://api.shop.example/user/thirdLogin?".length() + 100);
		url.append("https://api.shop.example/user/thirdLogin?");
		String urlParams = CommonUtils.buildUrlParams();
		if (!CommonUtils.isEmpty(urlParams)) {
			url.append(urlParams);
		}
		// Blocks this worker thread until the POST returns.
		result = httpPost.postForm(url.toString(), personalParams);
		// A null handler, or an empty or null reply, sends nothing, so the receiver gets no
		// message when the request fails.
		if (resultHandler != null && !CommonUtils.isEmpty(result)) {
			Message msg = new Message();
			msg.obj = result;
			msg.what = 1;
			resultHandler.sendMessage(msg);
		}

	}
}
