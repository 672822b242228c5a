// Stand-in for the ROM's screen icon service, whose work this program does not hold and no package
// registry serves; written for this project from what its caller uses.
package com.tencent.qrom.services;

import android.content.Context;
import android.os.Binder;

/**
 * The ROM's screen icon manager service: the binder QromSystemServer publishes under the name
 * "QromDisposeIconManagerService" when the property qrom_disposeIcon_enable is 1.
 */
public class QromDisposeIconManagerService extends Binder {
    final Context mContext;

    public QromDisposeIconManagerService(Context context) {
        mContext = context;
    }
}
