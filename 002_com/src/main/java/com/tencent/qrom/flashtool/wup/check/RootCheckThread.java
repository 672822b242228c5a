/*
 * Background thread that checks root access by running su -c id and reports the result as a what 3
 * message on the device-check handler. On success it first makes the bundled tools executable and
 * runs their prepare script. Any other outcome is stored through saveUnsentMsg instead of sent
 * when the service flag is set.
 */
package com.tencent.qrom.flashtool.wup.check;

import android.os.Message;
import android.util.Log;

import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import qrom.component.log.QRomLog;

public final class RootCheckThread extends Thread {

	final DeviceCheckContext deviceContext;

	public RootCheckThread(DeviceCheckContext deviceContext) {
		super();
		this.deviceContext = deviceContext;
	}

	@Override
	public final void run() {
		// 执行su -c id成功说明已经通过root
		try {
			Log.d(deviceContext.tag, "startCheckRoot");
			Process process = Runtime.getRuntime().exec("su -c id");
			InputStream stderr = process.getErrorStream();
			InputStreamReader err = new InputStreamReader(stderr);
			BufferedReader inOutputStreamReader = new BufferedReader(err);
			// Only the first stderr line is read, before waiting for exit; readLine blocks until
			// it gets a line or the end of the stream.
			String line = inOutputStreamReader.readLine();
			int exitvalue = process.waitFor();
			QRomLog.d(deviceContext.tag, "Process line: " + line + " exitvalut=" + exitvalue);
			// Exit 0 with no error output means root was granted. The two setup commands run in
			// order, each awaited, before code 2 is sent.
			if (exitvalue == 0 && line == null) {
				Log.d(deviceContext.tag, "GAIN_ROOT_SUCC_MSG");
				Runtime
						.getRuntime()
						.exec(
								new String[] { "su", "-c",
										"/system/bin/chmod 755 /data/data/com.tencent.qrom.flashtool/files/tools/*" })
						.waitFor();
				Runtime
						.getRuntime()
						.exec(
								new String[] {
										"su",
										"-c",
										"/data/data/com.tencent.qrom.flashtool/files/tools/prepare_tools.sh flash" })
						.waitFor();
				Message msg = Message.obtain(null, 3, 2, 0);
				deviceContext.handler.sendMessage(msg);
			} else if (exitvalue == 0 && (line == null || !line.contains("Unallowed user"))) {
				// Exit 0 with stderr output that lacks Unallowed user gives code 1; that text, or
				// any non-zero exit such as exit 1, falls through to code 33.
				Message msg = Message.obtain(null, 3, 1, 0);
				if (FlashService.enabled)
				{
					FlashState.saveUnsentMsg(3, 1);
				}
				else
				{
					deviceContext.handler.sendMessage(msg);
				}
			} else {
				QRomLog.d(deviceContext.tag, "device have root,but not grand root");
				Message msg = Message.obtain(null, 3, 33, 0);
				if (FlashService.enabled)
				{
					FlashState.saveUnsentMsg(3, 33);
				}
				else
				{
					deviceContext.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			QRomLog.d(deviceContext.tag, "exception e=" + e);
			// Any failure to start su or read its output, including a failure in the setup
			// commands, reports code 1.
			Message msg = Message.obtain(null, 3, 1, 0);
			if (FlashService.enabled)
			{
				FlashState.saveUnsentMsg(3, 1);
			}
			else
			{
				deviceContext.handler.sendMessage(msg);
			}
		}
	}
}
