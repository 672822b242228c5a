/*
 * Routes ticket requests to UserTicketManager, whose methods assert they run on the main thread,
 * and delivers each result on the thread that built the proxy. The constructor picks one of two
 * strategies once. If it runs on the main thread, calls go to the manager directly. Otherwise the
 * work is posted to the main handler, and the result is posted back through a handler captured at
 * construction. In both strategies the caller's callback never runs inside the caller's own call.
 * A proxy must be used only on the thread that created it; each strategy checks this and fails
 * otherwise.
 */
package com.tencent.qrom.account.qq;

import android.os.Handler;

import com.tencent.qrom.base.ThreadUtil;

public class UserTicketFetcherProxy {
    /**
     * Common contract for the two thread strategies; the proxy holds exactly one implementation,
     * chosen in its constructor.
     */
    private interface UserTicketFetcher {
        void getUserTicket(UserTicketManager.IGetUserTicketCallback callback);
        void refreshUserTicket(UserTicketManager.IGetUserTicketCallback callback);
    }

    /**
     * Used when the proxy is created off the main thread: every manager call hops to the main
     * thread, and every result hops back to the creating thread.
     */
    private static class NotMainThreadFetcher implements UserTicketFetcher {
        public Handler mCallThreadHandler;

        public NotMainThreadFetcher() {

            // Captures the constructing thread's handler; checkThread compares against its
            // looper's thread and results are posted to it, so that looper must keep running for
            // callbacks to arrive.
            mCallThreadHandler = ThreadUtil.getCurrentThreadHandler();
        }

        /**
         * Runs on the main thread and registers itself with the manager as the callback, then
         * relays the result through mCallbackHandler so mRealCallback runs on the calling thread.
         */
        private class GetTicketRunnable implements Runnable, UserTicketManager.IGetUserTicketCallback {
            private Handler mCallbackHandler;
            private UserTicketManager.IGetUserTicketCallback mRealCallback;

            public GetTicketRunnable(Handler callbackHandler, UserTicketManager.IGetUserTicketCallback realCallback) {
                mCallbackHandler = callbackHandler;
                mRealCallback = realCallback;
            }

            @Override
            public void run() {

                ThreadUtil.checkInMainThread();
                QQAccountManager.get().getUserTicketManager().getUserTicket(this);
            }

            @Override
            public void onGetUserTicketFinished(final UserTicketManager.UserTicket ticket, final int errorCode, final String errorMsg) {

                // Asserts the result arrived on the main thread before handing it on; the
                // parameters are final so the posted Runnable can capture them.
                ThreadUtil.checkInMainThread();
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        mRealCallback.onGetUserTicketFinished(ticket, errorCode, errorMsg);
                    }
                });
            }
        }

        @Override
        public void getUserTicket(UserTicketManager.IGetUserTicketCallback callback) {

            // Rejects calls from any thread other than the creator's, then queues the request on
            // the main thread.
            checkThread();
            ThreadUtil.getMainHandler().post(new GetTicketRunnable(mCallThreadHandler, callback));
        }

        @Override
        public void refreshUserTicket(final UserTicketManager.IGetUserTicketCallback callback) {

            checkThread();
            // The refresh request and the follow-up fetch share one main-thread task, so the fetch
            // sees the REFRESH state set by requireRefreshTicket and joins the pending list
            // instead of receiving the old ticket.
            ThreadUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {

                    UserTicketManager userTicketManager = QQAccountManager.get().getUserTicketManager();
                    userTicketManager.requireRefreshTicket();
                    if (callback != null) {
                        // Run directly rather than posted because this task is already on the main
                        // thread; a null callback skips the fetch and only triggers the refresh.
                        new GetTicketRunnable(mCallThreadHandler, callback).run();
                    }
                }
            });
        }

        private void checkThread() {
            if (mCallThreadHandler.getLooper().getThread() != Thread.currentThread()) {
                throw new IllegalStateException("please call this in create thread");
            }
        }
    }

    private static class MainThreadFetcher implements UserTicketFetcher {
        /**
         * Wraps the caller's callback so that a result delivered synchronously from inside the
         * manager's getUserTicket is posted to the main handler rather than run on the caller's
         * stack. Results arriving after loopPassed are delivered directly.
         */
        private static class NextLooperCallbackProxy implements UserTicketManager.IGetUserTicketCallback {
            private UserTicketManager.IGetUserTicketCallback mCallback;
            private boolean mShouldNextLoop;

            public NextLooperCallbackProxy(UserTicketManager.IGetUserTicketCallback callback) {

                mCallback = callback;
                mShouldNextLoop = true;
            }

            public void loopPassed() {

                mShouldNextLoop = false;
            }

            @Override
            public void onGetUserTicketFinished(final UserTicketManager.UserTicket ticket, final int errorCode, final String errorMsg) {
                if (mShouldNextLoop) {
                    ThreadUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onGetUserTicketFinished(ticket, errorCode, errorMsg);
                        }
                    });
                } else {
                    mCallback.onGetUserTicketFinished(ticket, errorCode, errorMsg);
                }
            }
        }

        @Override
        public void getUserTicket(UserTicketManager.IGetUserTicketCallback callback) {

            ThreadUtil.checkInMainThread();
            NextLooperCallbackProxy callbackProxy = new NextLooperCallbackProxy(callback);
            QQAccountManager.get().getUserTicketManager().getUserTicket(callbackProxy);
            // Marks the synchronous call as over; any later result, such as one completing a
            // queued refresh, goes straight to the wrapped callback.
            callbackProxy.loopPassed();
        }

        @Override
        public void refreshUserTicket(UserTicketManager.IGetUserTicketCallback callback) {

            ThreadUtil.checkInMainThread();
            UserTicketManager userTicketManager = QQAccountManager.get().getUserTicketManager();
            userTicketManager.requireRefreshTicket();
            if (callback != null) {
                // getUserTicket内若同步返回结果,会延后到下一次loop再回调
                getUserTicket(callback);
            }
        }
    }

    private UserTicketFetcher mUserTicketFetcher;

    /**
     * Whether the creating thread is the main thread decides the strategy for every later call on
     * this proxy.
     */
    public UserTicketFetcherProxy() {
        if (ThreadUtil.isInMainThread()) {
            mUserTicketFetcher = new MainThreadFetcher();
        } else {
            mUserTicketFetcher = new NotMainThreadFetcher();
        }
    }

    public void getUserTicket(UserTicketManager.IGetUserTicketCallback callback) {

        // A null callback is dropped here, so neither fetcher's getUserTicket receives null.
        // refreshUserTicket passes null on, and each fetcher then only triggers the refresh.
        if (callback != null) {
            mUserTicketFetcher.getUserTicket(callback);
        }
    }

    public void refreshUserTicket(UserTicketManager.IGetUserTicketCallback callback) {

        mUserTicketFetcher.refreshUserTicket(callback);
    }
}
