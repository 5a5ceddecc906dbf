/*
 * Provides device identifiers: the telephony device id when READ_PHONE_STATE is granted, and a
 * UUID built from build properties and the hardware serial, which getCachedUuid keeps in a static
 * field after its first use.
 */
package common;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

public class DeviceIdHelper {
	private static String cachedUuid = null;
	private static String deviceId;

	public static String getDeviceIdOrNull(Context context) {
		boolean hasPermission = EasyPermissions.hasPermissions(context,
				Manifest.permission.READ_PHONE_STATE);
		if (hasPermission) {
			deviceId = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return deviceId;
		}
		// Without the permission this returns the literal string "null", not a null reference.
		return "null";
	}

	public static String buildDeviceUuid() {
		String serial = null;
		// The leading string "35" makes every following + a concatenation, so each length % 10
		// digit is appended rather than summed; a BRAND of length 12, for example, adds the digit
		// 2.
		String m_szDevIDShort = "35" +
				Build.BOARD.length() % 10 + Build.BRAND.length() % 10
				+ Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
				+ Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
				+ Build.PRODUCT.length() % 10;

		try {
            // The serial is read through reflection, and any failure here, including a null field
            // value, falls back to hashing the literal "serial".
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();

			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
					.toString();
		} catch (Exception e) {

			return new UUID(m_szDevIDShort.hashCode(),
					"serial".hashCode()).toString();
		}
	}

	public static String getCachedUuid() {
		if (cachedUuid == null) {
			cachedUuid = buildDeviceUuid();
		}
		return cachedUuid;
	}

	public static String getModel() {
		return Build.MODEL;
	}
}
