/*
 * Holds the signed-in account's ticket and runs a three-state machine (INIT, REFRESH, SUCCESS) on
 * the main thread. login stores the account data, then either marks SUCCESS when a ticket is given
 * or starts a refresh. getUserTicket answers at once in SUCCESS, queues callers during REFRESH,
 * and in INIT starts a refresh if an account exists. Refreshes go through an A2TicketRefresher,
 * whose success and failure callbacks move the state and flush every queued callback with a ticket
 * copy or an error code. logout drops the ticket, fails pending callers if a refresh is running,
 * and returns to INIT.
 */
package com.tencent.qrom.account.qq;

import android.content.Context;

import com.tencent.qrom.account.events.A1TicketErrorEvent;
import com.tencent.qrom.base.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WtloginHelper;

import org.simple.eventbus.EventBus;

public class UserTicketManager implements A2TicketRefresher.Callback {
    
    /**
     * On success, ticket is a copy and errorCode is 0; on any error, ticket is null.
     */
    public interface IGetUserTicketCallback {
        void onGetUserTicketFinished(UserTicketManager.UserTicket ticket, int errorCode, String errorMsg);
    }

    public static class UserTicket {
        private String mAccount;
        private String mUin;
        private Ticket mTicket;
        
        private long mAppId;

        public UserTicket setAccount(String account) {

            mAccount = account;
            return this;
        }

        public String getAccount() {

            return mAccount;
        }

        public UserTicket setUin(String uin) {

            mUin = uin;
            return this;
        }

        public String getUin() {

            return mUin;
        }

        public UserTicket setTicket(Ticket ticket) {

            mTicket = ticket;
            return this;
        }

        public long getAppId() {

            return mAppId;
        }

        public UserTicket setAppId(long appId) {

            mAppId = appId;
            return this;
        }

        public Ticket getTicket() {

            return mTicket;
        }

        /**
         * The new UserTicket still shares the same Ticket object, but callers cannot change the
         * manager's account, uin or appId through it.
         */
        public UserTicket copy() {

            UserTicket userTicket = new UserTicket();
            userTicket.setAccount(getAccount());
            userTicket.setUin(getUin());
            userTicket.setTicket(getTicket());
            userTicket.setAppId(getAppId());
            return userTicket;
        }
    }

    private enum State {

        INIT, REFRESH, SUCCESS
    }
    
    private Context mContext;
    /**
     * INIT means no usable ticket, REFRESH means a refresher is in flight, and SUCCESS means
     * mCurrentUserTicket holds a ticket.
     */
    private State mState = State.INIT;
    private UserTicket mCurrentUserTicket;
    /**
     * Non-empty only while a refresh is running; every exit from REFRESH and every failed start
     * flushes it through notifyPendingCallbackList.
     */
    private List<IGetUserTicketCallback> mPendingCallbackList;
    /**
     * Set only while a refresh started by requireRefreshTicket runs; cleared before every state
     * change out of REFRESH.
     */
    private A2TicketRefresher mCurrentTicketSwitcher;

    UserTicketManager(Context context) {

        mContext = context;
        mCurrentUserTicket = new UserTicket();
        mPendingCallbackList = new ArrayList<IGetUserTicketCallback>();
    }

    public void getUserTicket(IGetUserTicketCallback callback) {

        ThreadUtil.checkInMainThread();
        if (callback != null) {
            if (mState == State.SUCCESS) {
                onTicketCallback(callback, 0, "");
            } else if (mState == State.INIT) {
                // Without an account (no login yet, or after logout) the caller gets -101 at once.
                // With one, for example after a failed refresh, the caller is queued and a new
                // refresh starts.
                if (mCurrentUserTicket.getAccount() == null) {
                    onTicketCallback(callback, -101, "");
                } else {
                    mPendingCallbackList.add(callback);
                    // If start() fails, requireRefreshTicket flushes the list, so this callback
                    // receives -102 before getUserTicket returns.
                    requireRefreshTicket();
                }
            } else if (mState == State.REFRESH) {
                mPendingCallbackList.add(callback);
            }
        }
    }

    public void login(String account, String uin, long appId, Ticket ticket) {

        ThreadUtil.checkInMainThread();
        // appId must be positive because each refresh passes it to A2TicketRefresher.
        if (account == null || account.isEmpty() || uin == null || uin.isEmpty() || appId <= 0) {
            throw new IllegalArgumentException("account or uin should not be null or empty and appId should not <= 0");
        }
        // Only allowed from INIT, so logging in again needs logout first.
        if (mState != State.INIT) {
            throw new IllegalStateException("login but state is not INIT");
        }
        mCurrentUserTicket.setAccount(account).setUin(uin).setAppId(appId).setTicket(ticket);
        // Without a ticket, login starts a refresh immediately, and callers arriving meanwhile are
        // queued.
        if (ticket == null) {
            requireRefreshTicket();
        } else {
            mState = State.SUCCESS;
        }
    }

    public void logout() {

        ThreadUtil.checkInMainThread();
        // Callbacks are pending only in REFRESH, so only then is the refresher detached and the
        // queue failed with -101.
        if (mState == State.REFRESH) {
            clearA2TicketRefresher();
            notifyPendingCallbackList(-101, "need login");
        }
        // Replacing the object clears account, uin, appId and ticket together, so a later
        // getUserTicket in INIT answers -101.
        mCurrentUserTicket = new UserTicket();
        mState = State.INIT;
    }

    private void notifyPendingCallbackList(int errorCode, String errorMsg) {

        // Iterates a snapshot after clearing the list. A callback that calls getUserTicket again
        // is therefore queued for a new refresh without disturbing this loop.
        List<IGetUserTicketCallback> callbacks = new ArrayList<IGetUserTicketCallback>(mPendingCallbackList);
        mPendingCallbackList.clear();
        for (IGetUserTicketCallback pendingCallback : callbacks) {
            onTicketCallback(pendingCallback, errorCode, errorMsg);
        }
    }

    private void clearA2TicketRefresher() {

        if (mCurrentTicketSwitcher != null) {
            // Detaching the callback first means a late reply from an abandoned refresher no
            // longer reaches this manager.
            mCurrentTicketSwitcher.setCallback(null);
            mCurrentTicketSwitcher = null;
        }
    }

    public void requireRefreshTicket() {

        ThreadUtil.checkInMainThread();
        // A refresh already in flight is reused, so repeated calls start at most one refresher.
        // From INIT or SUCCESS, a new refresher is built from the current account and appId.
        if (mState != State.REFRESH) {
            mCurrentTicketSwitcher = new A2TicketRefresher(mContext, mCurrentUserTicket.getAppId(), 1L, mCurrentUserTicket.getAccount());
            mCurrentTicketSwitcher.setCallback(this);
            // The state becomes REFRESH only once start() succeeds. On failure it stays INIT or
            // SUCCESS, and queued callers get -102.
            if (mCurrentTicketSwitcher.start()) {

                mState = State.REFRESH;
            } else {
                clearA2TicketRefresher();
                notifyPendingCallbackList(-102, "send refresh call failed!");
            }
        }
    }

    @Override
    public void onRefreshSuccess(WtloginHelper mLoginHelper) {

        clearA2TicketRefresher();
        // Reads the ticket from the helper's local store for the current account. If none is
        // found, queued callers get -102 and the state returns to INIT, where the next
        // getUserTicket retries.
        Ticket ticket = mLoginHelper.GetLocalTicket(mCurrentUserTicket.getAccount(), 1600000196L, WtReplyCode.WTLOGINT_LIMIT);
        if (ticket == null) {
            mState = State.INIT;
            notifyPendingCallbackList(-102, "refresh success but not ticket");
        } else {
            mCurrentUserTicket.setTicket(ticket);
            mState = State.SUCCESS;
            notifyPendingCallbackList(0, "");
        }
    }

    @Override
    public void onRefreshFailed(WtloginHelper mLoginHelper, int errorCode, String errorMsg) {

        clearA2TicketRefresher();
        mState = State.INIT;
        // -1004 posts an A1Empty event, while -1016, -1014 and PASSWORD_ERROR post an A1Error
        // event. Every failure, matched or not, then reaches the queued callbacks with the
        // refresher's own code and message.
        if (errorCode == -1004) {
            EventBus.getDefault().post(new A1TicketErrorEvent(mCurrentUserTicket.getAccount(), A1TicketErrorEvent.ErrorType.A1Empty));
        } else if(errorCode == -1016 || 
        		errorCode == -1014 || errorCode == WtReplyCode.PASSWORD_ERROR){
        	EventBus.getDefault().post(new A1TicketErrorEvent(mCurrentUserTicket.getAccount(), A1TicketErrorEvent.ErrorType.A1Error));
        } 
        notifyPendingCallbackList(errorCode, errorMsg);
    }

    private void onTicketCallback(IGetUserTicketCallback callback, int errorCode, String errorMsg) {

        // A throwing callback is logged and swallowed, so the remaining callbacks in
        // notifyPendingCallbackList still run.
        try {
            if (errorCode != 0) {
                callback.onGetUserTicketFinished(null, errorCode, errorMsg);
            } else {
                // Each successful caller gets its own copy, built at the moment of the callback.
                callback.onGetUserTicketFinished(mCurrentUserTicket.copy(), 0, "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
