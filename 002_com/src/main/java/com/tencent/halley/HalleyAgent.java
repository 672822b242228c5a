/*
 * Initializes the SDK and forwards task-list queries to the core manager. init sets up the shared
 * app context and the core manager first, then starts the optional downloader and detector modules
 * by reflection. getTaskList returns null when the core manager is not yet available or throws.
 */
package com.tencent.halley;

import android.content.Context;

import com.tencent.halley.common.AppContext;
import com.tencent.halley.common.HalleyException;
import com.tencent.halley.common.HalleyLog;
import com.tencent.halley.core.manager.CoreManager;

import java.util.List;

public final class HalleyAgent {
	public static void init(Context context, String appKey, String uin, String channelId) throws HalleyException {
		AppContext.init(context, appKey, uin, channelId);
		
		CoreManager.init(context, appKey, uin, channelId);
		
		try {
			// Loaded by name and called with a null config; any failure, including an absent
			// class, is logged and skipped, so the detector below still gets started.
			Class<?> factoryClass = Class.forName("com.tencent.halley.downloader.DownloaderFactory");
			factoryClass.getMethod("init", new Class[] { DownloaderConfig.class }).invoke(factoryClass,
					new Object[] { null });
		} catch (Throwable t) {
			t.printStackTrace();
			HalleyLog.error("HalleyAgent", "downloader failed on initiation.");
		}

		try {
			Class<?> detectorClass = Class.forName("com.tencent.halley.detector.DownloadDetector");
			detectorClass.getMethod("init", new Class[0]).invoke(detectorClass, new Object[0]);
		} catch (Throwable t) {
			t.printStackTrace();
			HalleyLog.error("HalleyAgent", "detector failed on initiation.");
		}
	}

	public static List getTaskList(String ruleDigest, long timeoutMs) {
		List taskList = null;
		try {
			if (CoreManager.getInstance() != null) {
				taskList = CoreManager.getInstance().getTaskList(ruleDigest, timeoutMs);
			}
		} catch (Exception e) {
		}
		return taskList;
	}
}
