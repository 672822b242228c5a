/*
 * Binds to a service through the application context and tracks the binding as a three-step
 * status. connect moves INIT to CONNECTING, onServiceConnected turns the binder into a stub
 * through the subclass's asInterface and moves to CONNECTED, and onServiceDisconnected clears the
 * stub and goes back to INIT. On each change, every registered listener is told the previous
 * status. connect and the listener methods reject calls off the main thread.
 */
package com.tencent.qrom.base.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qrom.base.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * 连接Service，封装为ServiceConnector<br>
 *
 * @param <T> Service Binder的Stub
 */
public abstract class ServiceConnector<T> implements ServiceConnection {

    public static enum Status {
        INIT, // 最初状态，调用connect方法之前，或serviceDisconnect之后
        CONNECTING, // 连接中
        CONNECTED //连接成功
    }

    /**
     * Service Connector监听器
     *
     * @param <T> Stub
     */
    public interface Listener<T> {
        void onStatusChanged(ServiceConnector<T> connector, Status originalStatus);
    }

    private Context mApplicationContext;
    private Intent mBindIntent = null;
    private int mBindFlags;
    private String mTag;

    private T mStub;

    private Status mStatus = Status.INIT;

    private List<Listener<T>> mListenerList;

    /**
     * Service Connector的构造函数
     *
     * @param context 初始化的context
     * @param bindClass 需要被监听的Service的class
     * @param bindIntent 需要被监听的Service的intent
     * @param bindFlags binder参数，通常为Context.BIND_AUTO_CREATE
     */
    public ServiceConnector(Context context, Class<T> bindClass, Intent bindIntent, int bindFlags) {
        // Only the application context is kept, so the connector holds no reference to the
        // caller's Activity or other short-lived context.
        mApplicationContext = context.getApplicationContext();
        mBindIntent = bindIntent;
        mBindFlags = bindFlags;
        // bindClass is used only to build this log tag.
        mTag = "ServiceConnector<" + bindClass.getSimpleName() + ">";
        mListenerList = new ArrayList<Listener<T>>();
    }

    /**
     * 连接Service，只在主线程调用
     * <p><strong>Note:<strong> 连接动作为异步过程，调用connect后返回true不代表服务连接成功，
     * 要等onServiceConnected被调用后Service才真正连接成功
     *
     * @return 是否连接成功
     */
    public boolean connect() {
        ThreadUtil.checkInMainThread();

        // When the status is CONNECTING or CONNECTED, no second bind is made and the method
        // returns true. After onServiceDisconnected resets the status to INIT, a later call binds
        // again.
        if (ServiceConnector.Status.INIT == mStatus) {
            try {
                // When bindService returns false or throws, the status stays INIT and false is
                // returned, so connect can simply be called again.
                if (!mApplicationContext.bindService(mBindIntent, this, mBindFlags)){
                    QRomLog.d(mTag, "bindService failed!");
                    return false;
                }
                setStatus(Status.CONNECTING);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 判断Service是否已连接成功
     */
    public boolean isConnected() {
        return ServiceConnector.Status.CONNECTED == mStatus;
    }

    /**
     * 获取Service的Stub对象
     * <p><strong>Note:<strong> 获取的Stub只有在ServiceConnector处于CONNECTED状态时才可用，
     * 未连接或连接断开后返回空，不会阻塞等待connect成功
     *
     * @return Service的Stub对象
     */
    public T getStub() {
        return mStub;
    }

    /**
     * 获取当前的Service Connect状态
     */
    public Status getStatus() {
        return mStatus;
    }

    /**
     * 注册Service Connect监听器
     * @param listener 监听器，必须为非空
     */
    public void registerListener(Listener<T> listener) {
        ThreadUtil.checkInMainThread();
        // A null listener, or one already in the list, is ignored, so each listener is notified at
        // most once per change.
        if (null != listener && !mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    /**
     * 解除注册Service Connect监听器
     * @param listener 监听器，必须为非空
     */
    public void unregisterListener(Listener<T> listener) {
        ThreadUtil.checkInMainThread();
        if (null != listener) {
            mListenerList.remove(listener);
        }
    }

    private void setStatus(Status status) {
        // The old status is saved before the field is overwritten. Listeners therefore get the
        // previous status as an argument and can read the new one through getStatus.
        Status originalStatus = mStatus;
        mStatus = status;
        // A listener that registers or unregisters from inside onStatusChanged changes the
        // ArrayList during this for-each loop, and the iterator then throws
        // ConcurrentModificationException.
        for (Listener<T> lis : mListenerList) {
            lis.onStatusChanged(this, originalStatus);
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        QRomLog.d(mTag, "=====onServiceConnected======");
        // The stub is set before the status becomes CONNECTED, so a listener reacting to CONNECTED
        // already gets a non-null getStub.
        mStub = asInterface(binder);
        setStatus(Status.CONNECTED);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
     */
    @Override
    public void onServiceDisconnected(ComponentName className) {
        QRomLog.d(mTag, "=====onServiceDisconnected======");
        mStub = null;
        setStatus(Status.INIT);
    }

    /**
     * 子类实现，将IBinder解析成指定Stub对象
     * @param binder 连接Service返回的IBinder
     * @return Service的Stub
     */
    protected abstract T asInterface(IBinder binder);
}
