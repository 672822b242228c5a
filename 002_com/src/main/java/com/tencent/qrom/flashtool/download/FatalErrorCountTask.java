/*
 * Runnable that reports the fixed key TOSFLASHTOOL_WIFI_COUNT_4; DownloadController starts it for
 * failure codes -46, -45, -40 and -12.
 */
package com.tencent.qrom.flashtool.download;

import com.tencent.qrom.flashtool.FlashApplication;

final class FatalErrorCountTask implements Runnable {
   final DownloadController controller;

   FatalErrorCountTask(DownloadController controller) {
	   this.controller = controller;
   }

   @Override
   public final void run() {
      FlashApplication.reportData("TOSFLASHTOOL_WIFI_COUNT_4");
   }
}
