/*
 * Runnable that carries one visibility flag, so the list view can apply its fast scroller's
 * always-visible setting later through its UI-thread method.
 */
package com.tencent.flashtool.qrom.widget;

final class FastScrollerAlwaysVisibleRunnable implements Runnable {
	final AbsListView view;
	final boolean visible;

	FastScrollerAlwaysVisibleRunnable(AbsListView absListView, boolean flag) {
		this.view = absListView;
		this.visible = flag;
	}

	@Override
	public final void run() {
		this.view.setFastScrollerAlwaysVisibleUiThread(this.visible);
	}
}
