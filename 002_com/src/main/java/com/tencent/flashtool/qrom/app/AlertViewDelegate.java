/*
 * Base for objects that supply an alert's views and control it: subclasses must give the content
 * view and implement setTitle, show and dismiss, while the other hooks return null or 0 or do
 * nothing.
 */
package com.tencent.flashtool.qrom.app;

import android.content.Context;
import android.view.View;

/**
 * Abstract alert view delegate.
 */
public abstract class AlertViewDelegate {
	public boolean hasTitleFlag = false;

	public boolean hasButtonsFlag = false;

	public abstract View getContentView();

	public View getTitleView() {
		return null;
	}

	public View getCustomView() {
		return null;
	}

	public int getLayoutId() {
		return 0;
	}

	public void setTitleVisible(boolean visible) {
	}

	public void setButtonsVisible(boolean visible) {
	}

	public abstract void setTitle(CharSequence title);

	public abstract void show();

	public abstract void dismiss();

	public Context getContext() {
		return null;
	}
}
