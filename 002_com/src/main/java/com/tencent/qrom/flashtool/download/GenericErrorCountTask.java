/*
 * Runnable that reports the fixed key TOSFLASHTOOL_WIFI_COUNT_4; DownloadController starts it on
 * its own thread for positive failure codes.
 */
package com.tencent.qrom.flashtool.download;

import com.tencent.qrom.flashtool.FlashApplication;

final class GenericErrorCountTask implements Runnable {
	final DownloadController controller;
	
	GenericErrorCountTask(DownloadController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		FlashApplication.reportData("TOSFLASHTOOL_WIFI_COUNT_4");
	}
}
