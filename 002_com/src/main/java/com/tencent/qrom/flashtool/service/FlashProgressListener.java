/*
 * Turns raw byte counts from a download into the service's share of the overall progress bar and
 * sends a tick to the bound client. Two files are downloaded in sequence: the xpos or merge file
 * in state 7, then the adapter APK. Both map onto one range of FlashService.totalProgressWeight
 * points, so the APK's counts are offset by the first file's size. All progress lives in static
 * FlashState fields shared with FlashService and its handler.
 */
package com.tencent.qrom.flashtool.service;

import android.os.Message;
import android.os.RemoteException;

import com.tencent.qrom.flashtool.download.ProgressListener;
import com.tencent.qrom.flashtool.state.FlashState;

import qrom.component.log.QRomLog;

final class FlashProgressListener implements ProgressListener
{

	final FlashService service;

	FlashProgressListener(FlashService flashservice)
	{
		service = flashservice;
	}

	/**
	 * l is the bytes downloaded so far of the current file, not the bytes since the last call.
	 */
	public final void onProgress(long l)
	{
		int i = 0;
		if (FlashState.state == 7)
		{
			FlashState.totalDownloaded = l;
			if (FlashState.isXpose)
			{
				// The product is done in long before dividing by both file sizes, whose sum must
				// be nonzero. Example: weight 40, APK 100 and merge 300 bytes, l 150 in state 7
				// gives 40*150/400 = 15.
				i = (int)((long)FlashService.totalProgressWeight * l / (FlashState.adapterApkSize + FlashState.adapterXposSize));
				FlashState.adapterXposDownloaded = l;
			} else
			{
				i = (int)((long)FlashService.totalProgressWeight * l / (FlashState.adapterApkSize + FlashState.mergeSize));
				FlashState.mergeDownloaded = l;
			}
		} else
		{
			FlashState.adapterApkDownloaded = l;
			if (FlashState.isXpose)
			{
				// In this branch the first file is counted as complete. With the same sizes, 50
				// APK bytes give 40*(300+50)/400 = 35.
				FlashState.totalDownloaded = FlashState.adapterXposSize + l;
				i = (int)(((long)FlashService.totalProgressWeight * (FlashState.adapterXposSize + l)) / (FlashState.adapterApkSize + FlashState.adapterXposSize));
			} else
			{
				FlashState.totalDownloaded = FlashState.mergeSize + l;
				i = (int)(((long)FlashService.totalProgressWeight * (FlashState.mergeSize + l)) / (FlashState.adapterApkSize + FlashState.mergeSize));
			}
		}
		// Only the change since the last call is added, so flashProgress keeps any earlier phases'
		// share. Going from 15 to 35 adds 20.
		FlashState.flashProgress = (FlashState.flashProgress + i) - FlashState.downloadProgress;
		QRomLog.d(service.logTag, (new StringBuilder("FlashStatus.FlashProgress=")).append(FlashState.flashProgress).append(" percenet=").append(i).append(" FlashStatus.downloadprogress=").append(FlashState.downloadProgress).toString());
		// Must come after the update above, which needs the previous value.
		FlashState.downloadProgress = i;
		try
		{
			if (service.clientMessenger != null)
			{
				// what 7 with arg1 9 only tells the client to refresh; the figures themselves are
				// read from FlashState.
				Message msg = Message.obtain(null, 7, 9, 0);
				service.clientMessenger.send(msg);
			}
		}
		catch (RemoteException remoteexception)
		{
			remoteexception.printStackTrace();
		}
	}

}
