/*
 * Decides whether this app may use the network under a CTA gate. A process-wide singleton checks
 * once, when it is built, whether a fixed CTA package is installed. If that package is absent,
 * every query answers allowed and every set request is dropped. Otherwise both go to a
 * settings-backed backend, which the constructor starts with the Context before any use.
 */
package com.tencent.qrom.account.qq.cta;

import android.content.Context;
import android.content.pm.PackageManager;

public class CTAConfig {
    
    private static CTAConfig sInstance;
    
    private ICTAConfigBackend mBackend;
    private boolean mIsCTAExists;

    public static enum AllowedType {
        NotAllowed, OnceAllowed, AlwaysAllowed
    }

    /**
     * Lazily creates the singleton on first call; startUp repeats the null check under the class
     * lock, so racing callers still build only one instance.
     */
    public static CTAConfig get(Context context) {
        if (sInstance == null) {
            startUp(context);
        }
        return sInstance;
    }

    private static void startUp(Context context) {
        if (sInstance == null) {
            synchronized (CTAConfig.class) {
                if (sInstance == null) {
                    sInstance = new CTAConfig(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Installation is probed only here, so installing or removing the package later does not
     * change this instance's answer.
     */
    protected CTAConfig(Context context) {
        try {
            context.getApplicationContext().getPackageManager().getApplicationInfo("com.tencent.qrom.cta", 0);
            mIsCTAExists = true;
        } catch (PackageManager.NameNotFoundException e) {
            mIsCTAExists = false;
        }

        mBackend = new CTAConfigBackendBySetting();
        mBackend.startUp(context);
    }

    public boolean isCTAPermissionAllowed() {
        // 如果无cta apk，默认为允许联网，否则按照用户的设置来
        if (!mIsCTAExists) {
            return true;
        } else {
            return mBackend.isCtaPermissionAllowed();
        }
    }

    public void setCtaPermissionAllowed(AllowedType allowedType) {
        // 如果不存在cta apk，不需要设置是否允许联网
        if (mIsCTAExists) {
            mBackend.setCtaPermissionAllowed(allowedType);
        }
    }

    public interface ICTAConfigBackend {
        public void startUp(Context context);

        public boolean isCtaPermissionAllowed();

        public void setCtaPermissionAllowed(AllowedType allowedType);
    }

}
