/*
 * Clears the first-run flag in the settings, commits it, then sends message 4 to the fragment's
 * message handler.
 */
package com.tencent.qrom.flashtool.view;

import com.tencent.qrom.flashtool.state.SettingsPrefs;

final class FirstRunTask implements Runnable {
    final GuideFragment fragment;

    FirstRunTask(GuideFragment guideFragment) {
        fragment = guideFragment;
    }

    public final void run() {
        SettingsPrefs settings = SettingsPrefs.getInstance(fragment.context.getApplicationContext());
        settings.editor.putBoolean("is_first_run", false);
        // The commit comes before the message, so the flag is already stored when the handler
        // reacts.
        settings.editor.commit();
        fragment.messageHandler.sendEmptyMessage(4);
    }
}
