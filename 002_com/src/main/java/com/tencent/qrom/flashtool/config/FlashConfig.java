package com.tencent.qrom.flashtool.config;

import android.content.Context;

import com.tencent.qrom.account.core.BaseAccountManager;

/**
 * Supplies the fixed platform and sub-platform ids that BaseAccountManager asks its subclasses
 * for.
 */
public final class FlashConfig extends BaseAccountManager {
    /**
     * @param context The current context.
     */
    public FlashConfig(final Context context) {
        super(context);
    }

    @Override
    public final int getSubPlatformId() {
        return 1;
    }

    @Override
    public final int getPlatformId() {
        // Platform id 192 and sub-platform id 1 are used as given; changing either changes what
        // the base class reports.
        return 192;
    }

    /**
     * The account's union id. The login service hands out none, so requests carry it empty.
     */
    public final String getUnionId() {
        return "";
    }
}
