/*
 * Device and app identity helpers built on the shared AppContext. IMEI and Wi-Fi MAC are cached in
 * static fields and queried from system services only while the cached value is blank, so an empty
 * answer is retried on the next call. Other methods read the package name and version, find a
 * process name through ActivityManager or /proc, convert bytes, draw random ints and URL-encode
 * text.
 */
package com.tencent.halley.common;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public final class DeviceInfo {
	private static String imei = "";
	private static String macAddress = "";

	/**
	 * Emits two lowercase hex digits per byte, high nibble first. The shift is masked so sign
	 * extension is discarded; for example, {0x1F, -1} gives "1fff".
	 */
	public static String bytesToHex(byte[] bytes) {
		String hex = "";
		byte[] data = bytes;
		int i = data.length;
		for (int j = 0; j < i; j++) {
			byte parsedByte = data[j];
			hex += Integer.toHexString(0xF & parsedByte >> 4);
			hex += Integer.toHexString(parsedByte & 0xF);
		}
		return hex;
	}

	/**
	 * Reads the first four bytes as a big-endian int, masking each byte so negative values do not
	 * spill into higher bits. For example, {0,0,1,-1} gives 511. The array needs at least four
	 * bytes.
	 */
	public static int bytesToInt(byte[] bytes) {
		int i = bytes[0];
		int j = bytes[1];
		int k = bytes[2];
		int l = bytes[3];
		return (0xFF000000 & i << 24) + ((j << 16) & 0xFF0000) + (0xFF00 & k << 8) + (l & 0xFF);
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Uses AppContext when no context is given. A null device id is stored as "", which stays
	 * blank, so the lookup repeats on the next call. On any exception, the current cached value is
	 * returned.
	 */
	public static String getImei(Context context) {
		try {
			if (isBlank(imei)) {
				if (context == null)
					context = AppContext.getContext();
				if (context != null) {
					TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
					if (tm != null) {
						String str = tm.getDeviceId();
						if (str == null)
							str = "";
						imei = str;
					}
				}
			}
		} catch (Exception e) {
		}
		return imei;
	}

	public static String getImeiDefault() {
		return getImei((Context) null);
	}

	public static String getMacAddress(Context context) {
		try {
			if (isBlank(macAddress)) {
				if (context == null)
					context = AppContext.getContext();
				if (context != null) {
					WifiManager tm = (WifiManager) context.getSystemService("wifi");
					if (tm != null) {
						WifiInfo info = tm.getConnectionInfo();
						if (info != null) {
							String str = info.getMacAddress();
							if (str == null)
								str = "";
							macAddress = str;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return macAddress;
	}

	public static String getMacAddressDefault() {
		return getMacAddress((Context) null);
	}

	public static String getPackageName() {
		Context context = AppContext.getContext();
		return context == null ? null : context.getPackageName();
	}

	/**
	 * Reads /proc/<pid>/cmdline in one read sized by available() and returns null if the file
	 * cannot be read. Arguments in that file are NUL-separated, so the string can contain NUL
	 * characters.
	 */
	public static String getProcessCmdline(int pid) {
		FileInputStream stream = null;
		String str = null;
		String path = "/proc/" + pid + "/cmdline";
		try {
			stream = new FileInputStream(path);
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			str = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return str;
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return str;
	}

	/**
	 * Scans the running app processes for the pid. Returns null when the service or the list is
	 * unavailable or when no entry matches.
	 */
	public static String getProcessName(Context context, int pid) {
		Object service = context.getSystemService("activity");
		ActivityManager activityManager = null;
		if (service != null)
			try {
				activityManager = (ActivityManager) service;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		if (activityManager != null) {
			List processes = activityManager.getRunningAppProcesses();
			if ((processes != null) && (processes.size() > 0)) {
				int size = processes.size();
				for (int i2 = 0; i2 < size; i2++) {
					ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) processes
							.get(i2);
					if ((processInfo != null) && (processInfo.pid == pid))
						return processInfo.processName;
				}
			}
		}
		return null;
	}

	public static int randomInt() {
		// Math.random is below 1.0, so the result lies in [0, Integer.MAX_VALUE).
		return (int) (2147483647.0D * Math.random());
	}

	public static String urlEncode(String str) {
		String encodeStr = "";
		if (TextUtils.isEmpty(str)) {
			encodeStr = "";
			return encodeStr;
		} else
			try {
				encodeStr = URLEncoder.encode(str);
				return encodeStr;
			} catch (Throwable t) {
				return encodeStr;
			}
	}

	/**
	 * When truncate is set, input longer than 30 characters is cut to its first 30 before
	 * encoding, so the encoded text can still be longer than 30. Null or empty input gives "".
	 */
	public static String urlEncodeTruncated(String str, boolean truncate) {
		String rstr = "";
		if (TextUtils.isEmpty(str)) {
			rstr = "";
			return rstr;
		} else
			try {
				if ((truncate) && (str.length() > 30))
					str = str.substring(0, 30);
				rstr = URLEncoder.encode(str);
				return rstr;
			} catch (Throwable t) {
				return rstr;
			}
	}

	public static String getVersionName() {
		Context context = AppContext.getContext();
		if(context!=null){
			Context packageContext = AppContext.getContext();
			String packageName = packageContext == null ? null : packageContext.getPackageName();
			try {
				String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
				return versionName;
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return null;
	}

	/**
	 * Returns 0 when there is no context or the package lookup fails.
	 */
	public static int getVersionCode() {
		int i;
		Context context = AppContext.getContext();
		if (context == null)
			i = 0;
		else {

			Context packageContext = AppContext.getContext();
			String packageName = packageContext == null ? null : packageContext.getPackageName();
			try {
				i = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();
				i = 0;
			}
		}
		return i;
	}
}
