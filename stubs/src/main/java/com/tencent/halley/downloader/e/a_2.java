// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.downloader.e;

/**
 * A download task could not be made or started.
 */
public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
