/*
 * Runnable that, when run, rebuilds the flattened row list of the given PreferenceAdapter.
 */
package com.tencent.flashtool.qrom.preference;

final class AdapterRefresher implements Runnable {
    final PreferenceAdapter adapter;

    AdapterRefresher(PreferenceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.rebuildVisibleList();
    }
}
