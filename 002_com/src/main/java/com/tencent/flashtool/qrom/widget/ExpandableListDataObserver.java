/*
 * Relays adapter data events to the connector. It rebuilds the connector's group metadata first
 * and only then passes on the change or invalidation, so the connector's observers see refreshed
 * metadata.
 */
package com.tencent.flashtool.qrom.widget;

import android.database.DataSetObserver;

public final class ExpandableListDataObserver extends DataSetObserver {
	final ExpandableListConnector connector;
	
	protected ExpandableListDataObserver(ExpandableListConnector connector) {
		this.connector = connector;
	}

	@Override
	public final void onChanged() {
		connector.refreshGroupMetadata();
		connector.notifyDataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		connector.refreshGroupMetadata();
		connector.notifyDataSetInvalidated();
	}
}
