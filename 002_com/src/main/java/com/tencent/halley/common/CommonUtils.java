/*
 * Shared helpers for the downloader. They build report parameters from a ReportRecord, run a
 * TaskRequest into a TaskResult, measure free storage, classify IOExceptions, derive file names
 * from headers or URLs, make an MD5 token, and normalize URLs. normalizeUrl chains parseQuery and
 * buildQueryString, the two file-name parsers share appendSuffixToName, and generateToken combines
 * DeviceInfo values with md5Hex. The code and message fields hold a simple status pair.
 */
package com.tencent.halley.common;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.halley.common.task.TaskRequest;
import com.tencent.halley.core.report.ReportRecord;
import com.tencent.halley.core.result.TaskResult;
import com.tencent.halley.core.result.TaskResultImpl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class CommonUtils {
	public int code = 0;
	public String message = "";

	public CommonUtils() {
	}

	/**
	 * A null or empty message is stored as "", so message is never null after this constructor.
	 */
	public CommonUtils(int code, String msg) {
		this.code = code;
		if (!TextUtils.isEmpty(msg))
			this.message = msg;
		else
			this.message = "";
	}

	/**
	 * Each report field is stored as a string under a fixed key. Free-text fields pass through
	 * escapeParam. Cookie and referer are added only when present, and referer is also skipped
	 * when it is the literal text "null".
	 */
	public static HashMap buildReportParams(ReportRecord reportRecord) {
		HashMap params = new HashMap();
		params.put("B50", "" + reportRecord.taskId);
		params.put("B51", "" + escapeParam(reportRecord.url));
		params.put("B69", "" + escapeParam(reportRecord.refUrl));
		params.put("B52", "" + reportRecord.errorCode);
		params.put("B53", "" + escapeParam(reportRecord.ip));
		params.put("B54", "" + reportRecord.port);
		params.put("B55", "" + reportRecord.fileSize);
		params.put("B56", "" + reportRecord.downloadSize);
		if (!TextUtils.isEmpty(reportRecord.cookie))
			params.put("B57", "" + escapeParam(reportRecord.cookie));
		if ((!TextUtils.isEmpty(reportRecord.referer)) && (!reportRecord.referer.equals("null")))
			params.put("B58", "" + escapeParam(reportRecord.referer));
		params.put("B59", "" + reportRecord.costTime);
		params.put("B63", "" + reportRecord.netType);
		params.put("B60", "" + reportRecord.retryCount);
		params.put("B61", "" + reportRecord.threadCount);
		params.put("B62", "" + reportRecord.connectCount);
		params.put("B71", "" + reportRecord.version);
		params.put("B76", "0");
		return params;
	}

	/**
	 * Keeps a value from breaking a pipe, ampersand and equals delimited record. Line breaks
	 * become spaces and the three delimiters are percent-encoded, so "a=b|c" becomes "a%3Db%7Cc".
	 * A null or empty value gives "".
	 */
	private static String escapeParam(String value) {
		if (!TextUtils.isEmpty(value))
			value = value.replace('\n', ' ').replace('\r', ' ').replace("|", "%7C").replace("&", "%26")
					.replace("=", "%3D");
		else
			return "";
		return value;
	}

	/**
	 * Any exception from execute becomes errorCode -2, with a shortened stack trace as the
	 * message, so the caller always receives a result object.
	 */
	public static TaskResult executeTask(TaskRequest taskRequest) {
		TaskResultImpl taskResult = new TaskResultImpl(taskRequest);
		try {
			taskResult.result = taskResult.request.execute();
			return taskResult;
		} catch (Exception e) {
			taskResult.errorCode = -2;
			taskResult.errorMessage = getStackTraceSummary(e);
		}return taskResult;
	}

	/**
	 * Computes free bytes under the app's internal files directory as block size times available
	 * blocks. The value is widened to long before multiplying so large volumes do not overflow
	 * int. -1 means the query failed.
	 */
	public static long getDataAvailableSpace() {
		long l = -1L;
		try {
			String path = AppContext.getContext().getFilesDir().getAbsolutePath();
			StatFs statFs = new StatFs(path);
			statFs.restat(path);
			l = ((long) statFs.getBlockSize() * statFs.getAvailableBlocks());
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return l;
	}

	/**
	 * Same calculation for the external storage root, returning -1 on failure.
	 */
	public static long getSdCardAvailableSpace() {
		long l = -1L;
		try {
			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			l = ((long) statFs.getBlockSize() * statFs.getAvailableBlocks());
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return l;
	}

	/**
	 * Shortens the trace for reports. If the first newline falls within the first 100 characters,
	 * only the first line is kept; otherwise the text is cut to 100 characters. For example,
	 * "java.io.IOException: x\n\tat ..." keeps "java.io.IOException: x".
	 */
	public static String getStackTraceSummary(Exception exception) {
		String str = Log.getStackTraceString(exception);
		if (str != null) {
			if ((str.indexOf("\n") != -1) && (str.indexOf("\n") < 100))
				str = str.substring(0, str.indexOf("\n"));
			else if (str.length() > 100) {
				str = str.substring(0, 100);
			}
		} else
			str = "";
		return str;
	}

	/**
	 * Matches either the errno name or its text in the message. Exceptions that are not
	 * IOExceptions never match.
	 */
	public static boolean isNoSpaceError(Exception exception) {
		boolean r = false;
		if (exception instanceof IOException) {
			String errorMessage = exception.getMessage();
			if ((errorMessage != null) && ((errorMessage.contains("ENOSPC")) || (errorMessage.contains("No space left on device"))))
				r = true;
		}
		return r;
	}

	public static boolean isReadOnlyError(Exception exception) {
		boolean r = false;
		if (exception instanceof IOException) {
			String errorMessage = exception.getMessage();
			if ((errorMessage != null) && (errorMessage.contains("Read-only file system")))
				r = true;
		}
		return r;
	}

	/**
	 * Runs one system ping, and a zero exit status counts as reachable. The TCP fallback runs only
	 * if starting or waiting on the process throws; a nonzero exit simply returns false.
	 */
	public static boolean pingServer() {
		boolean r = false;
		try {
			if (Runtime.getRuntime().exec("/system/bin/ping -c 1 " + "probe.example").waitFor() == 0)
				r = true;
		} catch (Exception e) {
			e.printStackTrace();
			r = isHostReachable("probe.example");
		}
		return r;
	}

	/**
	 * Calls the analytics event API by reflection so that library stays optional. Returns 0 when
	 * the call reports the event as handled, 2 when it returns false, and 1 when the class or
	 * method is missing or the call throws.
	 */
	public static int reportUserAction(String eventName, Map params) {
		int r = 0;
		try {
			Class<?> userActionClass = Class.forName("com.tencent.beacon.event.UserAction");
			Method onUserAction = userActionClass.getMethod("onUserAction", new Class[] { String.class, Boolean.TYPE,
					Long.TYPE, Long.TYPE, Map.class, Boolean.TYPE });
			Object handled = onUserAction.invoke(userActionClass, new Object[] { eventName, Boolean.valueOf(true),
					Long.valueOf(0L), Long.valueOf(0L), params, Boolean.valueOf(true) });
			if (!((Boolean) handled).booleanValue())
				r = 2;
		} catch (Throwable t) {
			t.printStackTrace();
			r = 1;
		}
		HalleyLog.info("UserActionWrapper", "UserActionWrapper:" + r);
		return r;
	}

	/**
	 * Takes the text after "filename=" up to the next ";" or the end, URL-decodes it and keeps
	 * only what follows the last "/". The suffix is then inserted before the extension. With
	 * suffix "_1", "attachment; filename=a%2Fb.apk" gives "b_1.apk". Returns null when there is no
	 * filename parameter or the name comes out empty.
	 */
	public static String parseFileName(String contentDisposition, String suffix) {
		String  r = null;
		try {
			if (!TextUtils.isEmpty(contentDisposition)) {
				int index = contentDisposition.indexOf("filename=");
				String fileName;
				if (-1 != index) {
					index += "filename=".length();
					int end = contentDisposition.indexOf(";", index);
					if (-1 == end)
						end = contentDisposition.length();
					fileName = contentDisposition.substring(index, end);
					try {
						fileName = URLDecoder.decode(fileName, "utf-8");
					} catch (UnsupportedEncodingException utf8Exception) {
						// GBK decoding is attempted only when UTF-8 is reported as unsupported.
						try {
							fileName = URLDecoder.decode(fileName, "gbk");
						} catch (UnsupportedEncodingException gbkException) {
						}
					}
					if (TextUtils.isEmpty(fileName))
						return null;
					int k = fileName.lastIndexOf("/") + 1;
					if (k > 0)
						r = fileName.substring(k);
					else
						r = fileName;

					if (!TextUtils.isEmpty(r))
						r = appendSuffixToName(r, suffix);
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	public static String parseFileNameFromUrl(String url, String suffix) {
		String r = null;
		String name = null;
		try {
			name = Uri.decode(url);
			if (name != null) {
				int k = name.indexOf('?');
				if (k > 0)
					name = name.substring(0, k);
				if (!name.endsWith("/")) {
					k = name.lastIndexOf('/') + 1;
					if (k > 0)
						name = name.substring(k);
					else
						name = null;
				} else {
					name = null;
				}
			}
			if (!TextUtils.isEmpty(name))
				name = appendSuffixToName(name, suffix);
			r = name;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * Inserts the suffix before the last dot only when that dot is neither the first nor the last
	 * character. With "_1", "a.tar.gz" becomes "a.tar_1.gz", while ".bashrc" becomes ".bashrc_1".
	 */
	private static String appendSuffixToName(String filePath, String suffix) {
		String extension = "";
		int idx = filePath.lastIndexOf(".");
		if ((idx > 0) && (filePath.length() > (1 + idx))) {
			extension = filePath.substring(idx);
			filePath = filePath.substring(0, idx);
		}
		return filePath + suffix + extension;
	}

	/**
	 * Opens a TCP connection to port 80 with a 15 second timeout. Any connect error leaves the
	 * result false, and the socket is closed in every case.
	 */
	private static boolean isHostReachable(String serverName) {
		boolean reachable = false;
		Socket remoteSocket = null;
		try {
			try {
				remoteSocket = new Socket();
				remoteSocket.connect(new InetSocketAddress(serverName, 80), 15000);
				if (remoteSocket.isConnected())
					reachable = true;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		} finally {
			if (remoteSocket != null)
				try {
					remoteSocket.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
		}
		return reachable;
	}

	/**
	 * Concatenates the IMEI and MAC when available, the time since boot, the caller's token and a
	 * random int. The whole string is hashed with MD5 into uppercase hex. Any exception leaves ""
	 * as the result.
	 */
	public static String generateToken(String taskToken) {
		String token = "";
		Context context = AppContext.getContext();
		try {
			StringBuilder builder = new StringBuilder("");
			String imei = DeviceInfo.getImei(context);
			if (!TextUtils.isEmpty(imei))
				builder.append(imei);
			String macAddress = DeviceInfo.getMacAddress(context);
			if (!TextUtils.isEmpty(macAddress))
				builder.append(macAddress);
			builder.append(SystemClock.elapsedRealtime());
			builder.append(taskToken);
			builder.append(DeviceInfo.randomInt());
			String source = builder.toString();
			token = md5Hex(source);
		} catch (Exception e) {
		}
		return token;
	}

	/**
	 * Splits the query on "&", then splits each pair at its first "=". "a" maps to "" and "a=b=c"
	 * maps to "b=c". Empty pairs are skipped, and a later duplicate key overwrites an earlier one.
	 * The TreeMap copy yields keys in sorted order. A null or empty query returns null.
	 */
	private static SortedMap parseQuery(String query) {
		TreeMap sortedParams = null;
		if ((query == null) || (TextUtils.isEmpty(query)))
			return sortedParams;
		String[] pairs = query.split("&");
		Map params = new HashMap(pairs.length);
		String[] pairList = pairs;
		int count = pairList.length;
		for (int j = 0; j < count; j++) {
			String pair = pairList[j];
			if (pair.length() != 0) {
				String[] keyValue = pair.split("=", 2);
				switch (keyValue.length) {
				case 1:
					if (pair.charAt(0) == '=')
						params.put("", keyValue[0]);
					else
						params.put(keyValue[0], "");
					break;
				case 2:
					params.put(keyValue[0], keyValue[1]);
				}
			}
		}
		sortedParams = new TreeMap(params);
		return sortedParams;
	}

	/**
	 * Rebuilds the query in key order, dropping common session-id keys compared
	 * case-insensitively, and writes a key alone when its value is empty. For example, {b=2,
	 * JSESSIONID=x, a=} gives "a&b=2".
	 */
	private static String buildQueryString(SortedMap queryMap) {
		String queryString;
		if ((queryMap == null) || (queryMap.isEmpty()))
			queryString = "";
		else {
			StringBuffer buffer = new StringBuffer(100);
			Set<Map.Entry> entrySet = queryMap.entrySet();
			Iterator iterator = entrySet.iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String lowerEntryKey = ((String) entry.getKey()).toLowerCase();
				if ((!lowerEntryKey.equals("jsessionid")) && (!lowerEntryKey.equals("phpsessid"))
						&& (!lowerEntryKey.equals("aspsessionid"))) {
					if (buffer.length() > 0)
						buffer.append('&');
					buffer.append((String) entry.getKey());
					if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
						buffer.append('=');
						buffer.append((String) entry.getValue());
					}
				}
			}
			queryString = buffer.toString();
		}
		return queryString;
	}

	/**
	 * Returns null for null or empty input or when MD5 is unavailable. Each byte is masked to
	 * 0..255 and padded to two hex digits, which gives 32 uppercase characters.
	 */
	private static String md5Hex(String input) {
		String str = null;
		if ((input != null) && (input.length() != 0)) {
			MessageDigest digest = null;
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return str;

			}
			digest.update(input.getBytes());
			byte[] hash = digest.digest();
			if (hash == null)
				str = "";
			else {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < hash.length; i++) {
					String hex = Integer.toHexString(0xFF & hash[i]);
					if (hex.length() == 1)
						buffer.append("0");
					buffer.append(hex);
				}
				str = buffer.toString().toUpperCase();
			}
		}
		return str;
	}

	public static URL normalizeUrl(String urlString) {
		URL normalized = null;
		try {
			URL url = new URL(urlString);
			String rawPath = url.getPath();
			String path = new URI(rawPath).normalize().toString();
			int i = path.indexOf("//");
			while (i >= 0) {
				path = path.replace("//", "/");
				i = path.indexOf("//");
			}
			// normalize keeps leading ".." segments it cannot resolve; each pass drops one "/..",
			// so "/../../x" becomes "/x".
			while (path.startsWith("/../"))
				path = path.substring(3);
			path = path.trim();
			SortedMap queryMap = parseQuery(url.getQuery());
			String query = "";
			if ((queryMap != null) && (queryMap.size() > 0)) {
				query = buildQueryString(queryMap);
				if (!TextUtils.isEmpty((CharSequence) query))
					query = "?" + (String) query;
				else
					query = "";
			}
			if (path.length() == 0)
				path = "/" + path;
			int port = url.getPort();
			if (port == url.getDefaultPort())
				port = -1;
			String protocol = url.getProtocol();
			String lowerProtocol = protocol.toLowerCase();
			String host = url.getHost();
			String lowerHost = host.toLowerCase();
			String file = path + (String) query;
			normalized = new URL(lowerProtocol, lowerHost, port, file);
		} catch (MalformedURLException e) {
		} catch (URISyntaxException e) {
		}
		return normalized;
	}
}
