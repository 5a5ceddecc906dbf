/*
 * Starts a third-party group login on a new background thread and turns the server's JSON reply
 * into a stored session key. startGroupLogin hands the credentials to a GroupLoginTask, and
 * handleGroupLoginResult is the separate step that reads the reply and saves the session id.
 */
package login;

import android.content.Context;
import android.os.Handler;

import app.config.TbAuthorization;

import common.CommonUtils;

import org.json.JSONObject;

public class GroupLoginHelper implements LoginInterface
{
	/**
	 * Sent to the server as the login version string, so 8 goes out as "8".
	 */
	static int loginVersion = 8;
	public GroupLoginHelper()
	{

	}
	
	/**
	 * A reply such as {"status":"success","result":{"session_id":"s1"}} stores "s1". Any other
	 * status, a missing result object, an empty session_id or malformed JSON leaves storage
	 * untouched.
	 */
	public static void handleGroupLoginResult(Context context, String groupLoginResult)
	{
		if (!CommonUtils.isEmpty(groupLoginResult)) 
		{
			try {
				JSONObject objectRoot = new JSONObject(groupLoginResult);
				if (objectRoot != null) {
					String status = objectRoot.optString("status");
					if (!CommonUtils.isEmpty(status) && status.equals("success"))
					{
						JSONObject resultObject = objectRoot.optJSONObject("result");
						if (resultObject != null) {
							String sessionId = resultObject.optString("session_id");
							if (!CommonUtils.isEmpty(sessionId)) 
							{
								CommonUtils.log('i', "XG--->" + "Group login success");
								// 将sessionId 保存在本地
								TbAuthorization.storeUserKey(context,sessionId);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public static void startGroupLogin(Handler uiHandler, String openId, String accessToken, String platform, int nType)
	{
		// Each call starts its own unpooled thread, and the reply is delivered through uiHandler.
		new Thread(new GroupLoginTask(accessToken,openId,platform,nType,uiHandler)).start();
	}
}
