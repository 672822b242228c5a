// Stand-in for the crash-report SDK the statistics component uses, which cannot be had: the
// callbacks the SDK makes while it handles a crash. Written from what the callers implement.
package com.tencent.feedback.eup;

/**
 * Told of each crash the SDK handles: start, saving (with the crash's type, message, stack and
 * time), extra data to store with it, and end.
 */
public interface CrashHandleListener {
    void onCrashHandleStart(boolean isNativeCrashed);

    boolean onCrashHandleEnd(boolean isNativeCrashed);

    byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack,
            int nativeSiCode, long crashTime);

    String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack,
            int nativeSiCode, long crashTime);

    boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack,
            int nativeSiCode, long crashTime, String userId, String deviceId, String crashUuid);
}
