/*
 * Runnable that FlashGuideActivity posts 5000 ms after its creation, holding that activity.
 */
package com.tencent.qrom.flashtool;

final class GuideTimeoutTask implements Runnable {

    final FlashGuideActivity activity;

    GuideTimeoutTask(FlashGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
