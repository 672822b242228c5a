/*
 * Turns account manager changes into system-wide broadcasts, EventBus events and, for logouts the
 * user did not ask for, a notification. onStatusChanged acts only when the current status is
 * SUCCESS. onLogout always broadcasts and posts, then builds the notification for any reason but
 * USER_LOGOUT.
 */
package com.tencent.qrom.account.qq;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.activity.MainActivity;
import com.tencent.qrom.account.events.AccountActionEvent;

import org.simple.eventbus.EventBus;

import qrom.component.log.QRomLog;

public class AccountNotifier extends IQQAccountManagerListener.Stub
{
	private static final String TAG = AccountNotifier.class.getSimpleName();
	private Context mContext;

	public AccountNotifier(Context context)
	{
		mContext = context.getApplicationContext();
	}

	@Override
	public void onStatusChanged(QQAccountManager account,
			QQAccountManager.AccountStatus orignalStatus)
	{
		QQAccountManager.AccountStatus status = account.getAccountStatus();
		// The original status is not checked, so every call that finds SUCCESS sends another login
		// broadcast.
		if (status == QQAccountManager.AccountStatus.SUCCESS) {
			QRomLog.d(TAG, "sending login broadcast");
			Intent intent = new Intent(
					"com.tencent.qrom.account.LOGIN");
			// Lets the broadcast reach receivers in packages that are in the stopped state.
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			mContext.sendBroadcast(intent);
			
			EventBus.getDefault().post(new AccountActionEvent(AccountActionEvent.ActionType.Login));
		}
	}

	@Override
	public void onLogout(QQAccountManager account, LogoutReason reason)
	{
		QRomLog.d(TAG, "sending logout broadcast");
		Intent intent = new Intent(
				"com.tencent.qrom.account.LOGOUT");
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		mContext.sendBroadcast(intent);
		
		EventBus.getDefault().post(new AccountActionEvent(AccountActionEvent.ActionType.Logout));
		
		if (reason != LogoutReason.USER_LOGOUT) {
			
			Notification.Builder builder = new Notification.Builder(mContext);
			builder.setContentTitle(mContext.getString(R.string.logout_notification_title)) 
			.setSmallIcon(R.drawable.app_icon)
			.setAutoCancel(true)
			.setTicker("");
			// FORCE_LOGOUT gets the byother text; every other reason that is not USER_LOGOUT gets
			// the changed-password text.
			if (reason == LogoutReason.FORCE_LOGOUT) {
				builder.setContentText(mContext.getString(R.string.logout_notification_byother));
			} else {
				builder.setContentText(mContext.getString(R.string.logout_notification_changed_password));
			}
			
			Intent actionIntent = new Intent(mContext, MainActivity.class);
			actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0. A tap
			// opens MainActivity on a cleared top.
			builder.setContentIntent(PendingIntent.getActivity(mContext, 0,
					actionIntent, PendingIntent.FLAG_CANCEL_CURRENT));
			
			NotificationManager nm = (NotificationManager)mContext.getSystemService(
					Context.NOTIFICATION_SERVICE);
			// The fixed id 1 makes each new logout notification replace the one before.
			nm.notify(1, builder.build());
		}
	}

}
