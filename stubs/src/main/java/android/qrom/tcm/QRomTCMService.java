// Stand-in for the ROM framework's push service, which only the ROM's own system image has. This
// device has no such service: it is neither running nor is this process inside the framework.
package android.qrom.tcm;

public final class QRomTCMService {
    private QRomTCMService() {
    }

    /** The ROM's push service, or null when the ROM has none. */
    public static QRomTCMService getService() {
        return null;
    }

    /** Whether this process is the ROM framework's own. */
    public static boolean isInFramework() {
        return false;
    }
}
