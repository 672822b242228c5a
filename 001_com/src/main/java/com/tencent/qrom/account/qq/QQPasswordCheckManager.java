/*
 * Holds one shared QQLoginComponent under a reference count. Each startUp adds a reference and
 * builds the manager from the application context on the first call, and each release removes one.
 * When the count returns to zero, the component is dropped and instance() returns null. For
 * example, startUp, startUp, then release leaves the count at 1 and the instance alive.
 */
package com.tencent.qrom.account.qq;

import android.content.Context;

import com.tencent.qrom.account.qq.component.login.QQLoginComponent;

public class QQPasswordCheckManager {

    private static QQPasswordCheckManager sInstance;
    
    private static int sRefCount = 0;
    
    public static void startUp(Context ctx) {
        if (sInstance == null) {
            sInstance = new QQPasswordCheckManager(ctx.getApplicationContext());
        }
        
        sRefCount++;
    }
    
    public static void release() {
        sRefCount--;
        if (sRefCount == 0 && sInstance != null) {
            sInstance.destroy();
            sInstance = null;
        }
    }
    
    public static QQPasswordCheckManager instance() { return sInstance; }
    
    private QQLoginComponent mCheckPasswdComponent;
    
    protected QQPasswordCheckManager(Context ctx) {
        mCheckPasswdComponent = new QQLoginComponent(ctx, 1600000036L);
    }
    
    public QQLoginComponent getCheckPasswdComponent() { return mCheckPasswdComponent; }
    
    protected void destroy() {
        mCheckPasswdComponent = null;
    }
}
