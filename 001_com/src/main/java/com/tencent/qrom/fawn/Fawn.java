/*
 * Exposes static start and stop calls that pass straight to DispatcherThread.init and
 * DispatcherThread.release. The optional runnable is forwarded to init.
 */
package com.tencent.qrom.fawn;

import com.tencent.qrom.fawn.core.DispatcherThread;

/**
 * Fawn不属于框架，仅作为组件直接封装为API使用，无实例化需求。 因而Fawn提供一些静态方法，来辅助其他模块进行一些参数设置和常量约定，固实现为一个空壳类
 *
 */
public class Fawn {

    /**
     * 提供对Fawn进行初始化，创建IO线程
     * @param onIOTheadStartRunnable IO线程开始运行的回调，用于IO线程的额外初始化逻辑
     */
    public static void init(Runnable onIOTheadStartRunnable) {
        DispatcherThread.init(onIOTheadStartRunnable);
    }

    /**
     * 释放Fawn，IO线程退出
     */
    public static void destroy() {
        DispatcherThread.release();
    }
}
