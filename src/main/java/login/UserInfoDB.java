/*
 * Persists the signed-in user's profile in the app's default SharedPreferences, with one key per
 * UserBean field taken from AppSettings. The stored online flag gates reads. isUserOnLine returns
 * that flag directly. readUserInfo rebuilds the whole bean but returns null unless the flag is
 * true, so saving a bean whose isOnLine is false hides the profile from later reads.
 */
package login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.config.AppSettings;

import baseclass.UserBean;

import common.CommonUtils;

import java.io.Serializable;

public class UserInfoDB implements Serializable
{
	private static final long serialVersionUID = 1L;

	// 将UserBean中的属性逐个存储到默认的SharedPreferences中
	public static void saveUserInfo(Context context,UserBean userInfo)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// All values go into one editor, so the eleven puts below are written together by a single
		// synchronous commit.
		SharedPreferences.Editor editor = preferences.edit();
		if (userInfo != null)
		{
			editor.putString(AppSettings.nikeNameKey, userInfo.nikeName);
			editor.putString(AppSettings.phoneNumberKey, userInfo.phoneNumber);

			editor.putString(AppSettings.userSexKey, userInfo.sex);
			editor.putString(AppSettings.userAgeKey, userInfo.age);
			editor.putString(AppSettings.userAcceptNameKey, userInfo.accept_name);
			editor.putString(AppSettings.userAcceptMobileKey, userInfo.accept_mobile);
			editor.putString(AppSettings.userAddressKey, userInfo.addressDetail);
			editor.putString(AppSettings.userTelphoneKey, userInfo.telphone);
			editor.putInt(AppSettings.userHasPasswordKey, userInfo.hasPassword);
			editor.putInt(AppSettings.userAddressIdKey, userInfo.addressId);
			editor.putBoolean(AppSettings.userLineStateKey, userInfo.isOnLine);
			editor.commit();
		}
		else
		{
			// A null bean writes nothing, and previously stored values stay as they were.
			CommonUtils.log('i', "XG---UserInfoDB,save userinfo failed");
		}
	}
	
	public static boolean isUserOnLine(Context context)
	{
		boolean bRet = false;
		UserBean userInfo = new UserBean();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as false, so a device that never saved a profile counts as offline.
		userInfo.isOnLine = preferences.getBoolean(AppSettings.userLineStateKey, false);
		if (userInfo.isOnLine)
		{
			bRet = true;
		}
		CommonUtils.log('i',"XG--->UserInfoDB,isUserOnLine,result=" + bRet);
		return bRet;
	}
	
	public static void cleanUserAddress(Context context)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Removes only the literal "USER_ADDRESS" key and commits synchronously; every other
		// stored field is kept.
		editor.remove("USER_ADDRESS");
		editor.commit();
	}

	// 如果用户不在线，将会返回null
	public static UserBean readUserInfo(Context context)
	{
		UserBean userInfo = new UserBean();
		if (context != null)
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			userInfo.nikeName = preferences.getString(AppSettings.nikeNameKey, null);
			userInfo.phoneNumber = preferences.getString(AppSettings.phoneNumberKey, null);
			userInfo.sex = preferences.getString(AppSettings.userSexKey,null);
			userInfo.age = preferences.getString(AppSettings.userAgeKey,null);
			userInfo.accept_mobile = preferences.getString(AppSettings.userAcceptMobileKey,null);
			userInfo.accept_name = preferences.getString(AppSettings.userAcceptNameKey,null);
			// Absent keys fall back to null for the string fields and to 0 for addressId and
			// hasPassword.
			userInfo.addressId = preferences.getInt(AppSettings.userAddressIdKey,0);
			userInfo.addressDetail = preferences.getString(AppSettings.userAddressKey, null);
			userInfo.telphone = preferences.getString(AppSettings.userTelphoneKey, null);
			userInfo.isOnLine = preferences.getBoolean(AppSettings.userLineStateKey, false);
			userInfo.hasPassword = preferences.getInt(AppSettings.userHasPasswordKey, 0);
			CommonUtils.log('i',"XG--->UserInfoDB--->nikeName=" + userInfo.nikeName + ",phoneNumber=" + userInfo.phoneNumber
							+",sex="+userInfo.sex + ",age="+userInfo.age+",acceptName="+userInfo.accept_name
							+",acceptMobile="+userInfo.accept_mobile+",addressId="+userInfo.addressId
							+",address="+userInfo.addressDetail+",telphone="+userInfo.telphone
							+",isOnLine="+userInfo.isOnLine + ",hasPassword="+userInfo.hasPassword);
			System.out.println("XG--->UserInfoDB--->nikeName=" + userInfo.nikeName + ",phoneNumber=" + userInfo.phoneNumber
					+",sex="+userInfo.sex + ",age="+userInfo.age+",acceptName="+userInfo.accept_name
					+",acceptMobile="+userInfo.accept_mobile+",addressId="+userInfo.addressId
					+",address="+userInfo.addressDetail+",telphone="+userInfo.telphone
					+",isOnLine="+userInfo.isOnLine + ",hasPassword="+userInfo.hasPassword);
		}
		// Every field was read above, but an offline flag discards them all, so callers must
		// handle a null result.
		if (!userInfo.isOnLine)
		{
			// 不需要返回不在线的用户了
			userInfo = null;
		}
		return userInfo;
	}
}
