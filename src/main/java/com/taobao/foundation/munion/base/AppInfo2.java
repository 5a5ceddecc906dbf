/*
 * Read-only accessors for app and device identity strings, implemented by DeviceInfo.
 */
package com.taobao.foundation.munion.base;

public interface AppInfo2 {

	public String getAppName();

	public String getPackageName();

	public String getVersionName();

	public String getDeviceId();

	public String getUtdid();
}
