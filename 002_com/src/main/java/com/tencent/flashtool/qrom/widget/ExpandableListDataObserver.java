package com.tencent.flashtool.qrom.widget;

import android.database.DataSetObserver;

public final class ExpandableListDataObserver extends DataSetObserver {
	final ExpandableListConnector connector;
	
	protected ExpandableListDataObserver(ExpandableListConnector connector) {
		this.connector = connector;
	}

	/**
	 * Both callbacks run access$2100 on the connector before passing the notification on.
	 */
	@Override
	public final void onChanged() {
		ExpandableListConnector.access$2100(connector);
		connector.notifyDataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		ExpandableListConnector.access$2100(connector);
		connector.notifyDataSetInvalidated();
	}
}
