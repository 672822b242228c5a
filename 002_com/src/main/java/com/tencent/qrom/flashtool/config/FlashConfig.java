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
    protected final int getSubPlatformId() {
        return 1;
    }

    @Override
    protected final int getPlatformId() {
        // Platform id 192 and sub-platform id 1 are used as given; changing either changes what
        // the base class reports.
        return 192;
    }
}
