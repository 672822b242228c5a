/*
 * Lifecycle helper that an activity forwards its callbacks to. On resume it sends the user to the
 * main activity when no QQ account is logged in. While logged in and visible, it also does so when
 * a logout event arrives.
 */
package com.tencent.qrom.account.activity.inceptor;

import android.app.Activity;

import com.tencent.qrom.account.events.AccountActionEvent;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.util.Navigation;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AuthorizationActivityInceptor {

	private Activity mActivity;

	public AuthorizationActivityInceptor(Activity activity) {
		mActivity = activity;
	}

	public void onCreate() {

	}

	public void onStart() {

	}

	public void onResume() {
		if (!QQAccountManager.get().isLogin()) {
			Navigation.startMainActivity(mActivity);
		} else {
			// Listens only between resume and pause, so logout events are handled only while the
			// screen is in the foreground.
			EventBus.getDefault().register(this);
		}
	}

	public void onPause() {
		EventBus.getDefault().unregister(this);
	}

	public void onStop() {

	}

	public void onDestroy() {

	}

	@Subscriber
	public void onAccountAction(AccountActionEvent event) {
		if (event.getActionType() == AccountActionEvent.ActionType.Logout) {
			Navigation.startMainActivity(mActivity);
		}
	}
}
