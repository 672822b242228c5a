// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.downloader;

import com.tencent.halley.DownloaderConfig;
import com.tencent.halley.common.AppContext;
import com.tencent.halley.common.HalleyException;

/**
 * Hands out the app's one downloader once the SDK has been started.
 */
public final class DownloaderFactory {

    private static a_2 sDownloader;

    /**
     * Called when the SDK starts; the config may be null.
     */
    public static synchronized void init(DownloaderConfig config) {
        if (sDownloader == null) {
            sDownloader = new a_2();
        }
    }

    public static synchronized a_2 getDownloader() throws HalleyException {
        if (sDownloader == null || AppContext.getContext() == null) {
            throw new HalleyException("the download SDK is not started");
        }
        return sDownloader;
    }
}
