/*
 * Keeps the CTA network permission for this app's own package in CTASettings, keyed by package
 * name and the INTERNET permission, with 3 as the always-allowed value.
 */
package com.tencent.qrom.account.qq.cta;

import android.content.Context;

import com.tencent.qrom.provider.CTASettings;

public class CTAConfigBackendBySetting implements CTAConfig.ICTAConfigBackend {

    private Context mContext;

    public CTAConfigBackendBySetting() {
    }

    /**
     * Must run before the other two methods, since both dereference mContext.
     */
    @Override
    public void startUp(Context context) {
        mContext = context;
    }

    /**
     * Any stored value other than 3 counts as not allowed.
     */
    @Override
    public boolean isCtaPermissionAllowed() {
        // 3 表示总是允许
        return CTASettings.getAllowPermission(mContext.getContentResolver(), mContext.getPackageName(),
                android.Manifest.permission.INTERNET, 0) == 3;
    }

    /**
     * Only AlwaysAllowed writes anything; NotAllowed and OnceAllowed leave the stored value as it
     * was.
     */
    @Override
    public void setCtaPermissionAllowed(CTAConfig.AllowedType allowedType) {
        if (allowedType == CTAConfig.AllowedType.AlwaysAllowed) {
            CTASettings.setAllowPermission(mContext.getContentResolver(), mContext.getPackageName(),
                    android.Manifest.permission.INTERNET, 3);
        } else if (allowedType == CTAConfig.AllowedType.OnceAllowed) {
            // CTA中cta允许一次并没有使用到，这里就没有使用
        }
    }

}
