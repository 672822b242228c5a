// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley;

/**
 * Settings for the downloader; null (as the SDK's start passes) means the defaults, the only
 * settings the stand-in has.
 */
public final class DownloaderConfig {
}
