/*
 * Stores, reads and clears three login values (avatar URL, nickname, success flag) through
 * PrefsHelper, and passes a user key to CommonUtils.saveCookie.
 */
package app.config;

import android.content.Context;
import baseclass.TbInfo;
import common.CommonUtils;
import common.PrefsHelper;

/**
 * 淘宝认证系统类
 */
public class TbAuthorization
{
	public static void saveAuthorization(Context context, String imageUrl, String userNick)
	{
		if ( null != context )
		{
			PrefsHelper.putString2(context, "tb_authorize_image_url", imageUrl);
			PrefsHelper.putString2(context, "tb_authorize_user_nick", userNick);
			PrefsHelper.putBoolean2(context, "tb_login_success", true);
		}
	}
	
	// 保存UserKey
	public static void storeUserKey(Context context, String userKey)
	{
		if ( null != context )
		{
			CommonUtils.saveCookie(context, userKey);
		}
	}
	
	/**
	 * Returns null for a null context; otherwise absent values read as null, null and false.
	 */
	public static TbInfo loadAuthorization(Context context)
	{
		TbInfo result = null;
		if ( null != context )
		{
			result = new TbInfo();
			result.avatarUrl = PrefsHelper.getString(context, "tb_authorize_image_url", null);
			result.nick = PrefsHelper.getString(context, "tb_authorize_user_nick", null);
			result.isLogin = PrefsHelper.getBoolean(context, "tb_login_success", false);
		}
		return result;
	}
	
	/**
	 * Removes the three keys saveAuthorization writes; context is passed to PrefsHelper without a
	 * null check.
	 */
	public static void clearAuthorization(Context context)
	{
		PrefsHelper.remove2(context, "tb_authorize_image_url");
		PrefsHelper.remove2(context, "tb_authorize_user_nick");
		PrefsHelper.remove2(context, "tb_login_success");
	}
}
