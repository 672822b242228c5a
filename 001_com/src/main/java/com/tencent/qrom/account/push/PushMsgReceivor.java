/*
 * Decodes incoming push payloads and forces an account logout when told to. Only type 5 messages
 * are read. The outer bytes are parsed as an AppCommMsg, its vAppMsgData as a RomAccountPushMsg,
 * and eType 1 triggers logoutForce only when the message's rom id equals the account manager's.
 */
package com.tencent.qrom.account.push;

import TRom.AppCommMsg;
import TRom.RomAccountPushMsg;

import android.content.Context;

import com.tencent.qrom.account.qq.QQAccountManager;

import qrom.component.log.QRomLog;
import qrom.component.push.TCMMsgReceiverBase;
import qrom.component.wup.QRomWupDataBuilder;

public class PushMsgReceivor extends TCMMsgReceiverBase
{

	private static final String TAG = PushMsgReceivor.class.getSimpleName();
	
	@Override
	public void onMessage(Context context, int sequence, int msgType, byte[] data,
			boolean requiresResponse)
	{
		QRomLog.d(TAG, "onMessage msgId=" + sequence + ", msgType=" + msgType);
		// 5: command message
		if (msgType == 5) {
			AppCommMsg appCmdMsg = new AppCommMsg();
			// The parser returns null on failure; that case is only logged and the message is
			// dropped.
			if (QRomWupDataBuilder.parseBytesToJceStructInUTF_8(data, appCmdMsg) == null)
			{
				QRomLog.i(TAG, "onMessage parse cmdMsg failed!");
			}
			else if (appCmdMsg.vAppMsgData != null && appCmdMsg.vAppMsgData.length > 0) {
				RomAccountPushMsg accountMsg = new RomAccountPushMsg();
				if (QRomWupDataBuilder.parseBytesToJceStructInUTF_8(appCmdMsg.vAppMsgData, accountMsg) == null) {
					QRomLog.i(TAG, "parse RomAccountPushMsg failed!");
				} else {
					// 1: account logout
					if (accountMsg.getEType() == 1) {
						QRomLog.d(TAG, "receive logout push msg, guid=" + accountMsg.getSGuid() +
								", romId=" + accountMsg.getIRomId());
						
						QQAccountManager accountManager = QQAccountManager.get();
						if (accountManager == null) {
							QRomLog.w(TAG, "QQAccountManager is null!!!!");
						} else if (accountManager.getRomId() == accountMsg.getIRomId()){
							accountManager.logoutForce();
						}
					}
				}
			}
			else
			{
				QRomLog.i(TAG, "onMessage received cmdmsg, but empty!!!");
			}
		}
	}

}
