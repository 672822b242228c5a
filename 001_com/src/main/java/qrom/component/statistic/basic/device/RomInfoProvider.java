package qrom.component.statistic.basic.device;

import android.content.Context;

import qrom.component.statistic.basic.util.PhoneIdentifiers;

/**
 * Gives the id the ROM's statistics know the device by: its IMEI, empty when it cannot be read.
 */
public final class RomInfoProvider {
    private final Context context;

    public RomInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Read on every call. The result is empty, never null, when the IMEI cannot be read.
     */
    public String getDeviceId() {
        return PhoneIdentifiers.getImei(context);
    }
}
