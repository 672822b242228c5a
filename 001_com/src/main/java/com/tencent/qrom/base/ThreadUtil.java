/*
 * Gives threads Android Handlers and thread facts. Each calling thread gets one Handler, cached by
 * thread id in a static map; a separate lazily created Handler is bound to the main Looper. Other
 * members test for, or require, the main thread, and look up a live thread's name by its id.
 */
package com.tencent.qrom.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LongSparseArray;

/**
 * <p>
 * 获得所在线程的Handler<br>
 * 1、对于主线程则是主线程的Handler<br>
 * 2、对于非主线程，初次调用会创建一个新的Handler,保存起来，下次调用直接返回<br>
 */
public class ThreadUtil {

  /**
   * 获得当前线程保存的Handler<br>
   * 初次调用时为当前线程创建一个Handler并按线程Id保存，之后直接返回
   */
  public static synchronized Handler getCurrentThreadHandler() {
    Handler handler = sHandlerMap.get(Thread.currentThread().getId());
    if (handler == null) {
      // The no-argument Handler binds to the current thread's Looper, so the first call on a
      // thread without a Looper throws. The method is synchronized because every thread shares
      // sHandlerMap.
      handler = new Handler();
      sHandlerMap.put(Thread.currentThread().getId(), handler);
    }

    return handler;
  }

  /**
   * judge whether thread is mainThread
   */
  public static boolean isInMainThread() {
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }

  private static LongSparseArray<Handler> sHandlerMap = new LongSparseArray<Handler>();

  /**
   * 根据线程Id获取线程名称，找不到时返回空字符串<br>
   * 需要遍历所有活动线程，效率很低，请谨慎使用
   */
  public static String getThreadName(long tid) {
    Thread[] activeThreads = new Thread[Thread.activeCount()];
    // enumerate returns how many slots it filled, which can be fewer than activeCount estimated,
    // so the loop stops at size and never reaches unfilled null slots.
    int size = Thread.enumerate(activeThreads);
    for (int index = 0; index < size; index++) {
      if (activeThreads[index].getId() == tid) {
        return activeThreads[index].getName();
      }
    }
    return "";
  }

  private static Handler sMainHandler = null;

  /**
   * Returns a main thread handler.
   */
  public static Handler getMainHandler() {
    // The check is done once outside the lock and once inside, so at most one main Handler is
    // created.
    if (sMainHandler == null) {
      synchronized (ThreadUtil.class) {
        if (sMainHandler == null) {
          sMainHandler = new Handler(Looper.getMainLooper());
        }
      }
    }
    return sMainHandler;
  }

  public static void checkInMainThread() {
    if (!isInMainThread()) {
      throw new IllegalStateException("please call this in main thread!");
    }
  }
}
