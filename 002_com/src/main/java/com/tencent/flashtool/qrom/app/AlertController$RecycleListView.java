/*
 * Extends the ListView widget so that view recycling is always reported as on: each constructor
 * sets recycleEnabled to true, and the final isRecycleEnabled override returns that flag.
 */
package com.tencent.flashtool.qrom.app;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.flashtool.qrom.widget.ListView;

public class AlertController$RecycleListView extends ListView {

	public AlertController$RecycleListView(Context context) {
		super(context);
		recycleEnabled = true;
	}

	public AlertController$RecycleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		recycleEnabled = true;
	}

	public AlertController$RecycleListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		recycleEnabled = true;
	}

	@Override
	protected final boolean isRecycleEnabled() {
		return recycleEnabled;
	}

	/**
	 * Package-private, so code in this package can turn recycling off after construction.
	 */
	boolean recycleEnabled;
}
