/*
 * Shows the devices logged in to the current account and lets the user log any of them out.
 * onCreate builds an empty FrameLayout root and two API call holders, then refreshList swaps the
 * root's single child between a loading view, the inflated list page and an error view, depending
 * on how the request ends. When a row asks to log out, the adapter calls requestLogout, which
 * confirms in a dialog and sends the logout request. On success it posts a LogoutOtherEvent and
 * reloads the list, and onDestroy cancels both calls.
 */
package com.tencent.qrom.account.activity;

import TRom.RomAccountLogoutOtherReq;
import TRom.RomAccountLogoutOtherRsp;
import TRom.RomUserInfo;
import TRom.RomUserInfoFilterReq;
import TRom.RomUserInfoFilterRsp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.adapter.SimpleDeviceListAdapter;
import com.tencent.qrom.account.events.LogoutOtherEvent;
import com.tencent.qrom.account.events.RefreshOnlineDeviceListEvent;
import com.tencent.qrom.account.qq.ErrorCode;
import com.tencent.qrom.account.view.EmptyErrorView;
import com.tencent.qrom.account.view.LoadingView;
import com.tencent.qrom.account.wup.GetRomUserInfoFilterMethod;
import com.tencent.qrom.account.wup.LogoutOtherMethod;
import com.tencent.qrom.account.wup.ticket.UserTicketWupApiCall;
import com.tencent.qrom.app.AlertDialog;
import com.tencent.qrom.app.ProgressDialog;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.runner.SingleApiRunner;
import com.tencent.qrom.widget.ListView;
import com.tencent.qrom.widget.Toast;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Implements SimpleDeviceListAdapter.Callback so the adapter built in setContent can send a row's
 * logout action back to requestLogout.
 */
public class DeviceAdminActivity extends AuthorizationActivity implements
        SimpleDeviceListAdapter.Callback {

    /**
     * Root container whose children are replaced wholesale by setLoading, setContent and setError,
     * so only one state view is attached at a time.
     */
    private FrameLayout mRootLayout;

    private LoadingView mLoadingView;

    /**
     * Built once and reused for every error; setError sets its icon, text and padding again each
     * time.
     */
    private EmptyErrorView mEmptyErrorView;

    /**
     * Replaced on every successful load, because setContent inflates the page layout again.
     */
    private ListView mListView;

    private SimpleDeviceListAdapter mListAdapter;

    /**
     * Holds the device list request; its isRequesting state lets refreshList drop a reload while
     * one is pending.
     */
    private UserTicketWupApiCall<RomUserInfoFilterReq, Integer, RomUserInfoFilterRsp> mDeviceListApiCall;

    /**
     * Kept apart from the list call so a logout and a list reload can be in flight together and be
     * cancelled independently.
     */
    private UserTicketWupApiCall<RomAccountLogoutOtherReq, Integer, RomAccountLogoutOtherRsp> mLogoutOtherApiCall;

    /**
     * Created on the first logout and reused afterwards.
     */
    private ProgressDialog mLogoutOtherLoadingDialog;

    /**
     * One callback instance shared by every logout request sent from requestLogout.
     */
    private IApiMethodCallback<RomAccountLogoutOtherReq, Integer, RomAccountLogoutOtherRsp> mLogoutOtherCallback = new IApiMethodCallback<RomAccountLogoutOtherReq, Integer, RomAccountLogoutOtherRsp>() {

        @Override
        public void onComplete(int reqId,
                ApiRequest<RomAccountLogoutOtherReq> req,
                ApiResult<Integer, RomAccountLogoutOtherRsp> rsp,
                UserData responseData) {
            // Dismissed first on both the success and the failure path, so the progress dialog
            // never outlives the request.
            dismissLogoutOtherLoadingDialog();
            // A non-zero server return code is reported with the fixed code -102 rather than the
            // returned value, so every server-side failure maps to the same ErrorCode message.
            if (rsp.getRet() != 0) {
                showError(-102);
            } else {
                // The guid comes back from the original request object, so listeners learn which
                // device was logged out without reading the response body.
                EventBus.getDefault().post(
                        new LogoutOtherEvent(req.getReq().getSLogoutGuid()));
                // Reloading shows the removal; if a list request is still pending, refreshList
                // returns early and no second load starts.
                refreshList();
            }
        }

        @Override
        public void onError(int reqId,
                ApiRequest<RomAccountLogoutOtherReq> req, int error,
                String errMsg, UserData responseData) {
            dismissLogoutOtherLoadingDialog();
            // Errors reported by the runner keep their own code, unlike the server failures above.
            showError(error);
        }

        public void showError(int errCode) {
            Toast.makeText(DeviceAdminActivity.this,
                    ErrorCode.getErrorMsg(DeviceAdminActivity.this, errCode),
                    1).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getQromActionBar().setTitle(getString(R.string.login_device_admin));

        // Built in code so the later state methods can swap its children freely.
        mRootLayout = new FrameLayout(this);
        LayoutParams rootLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(mRootLayout, rootLayoutParams);

        // Both state views are created once here and re-added whenever their state is entered.
        mLoadingView = new LoadingView(this);
        mEmptyErrorView = new EmptyErrorView(this);

        mDeviceListApiCall = new UserTicketWupApiCall<>(SingleApiRunner.get());
        mLogoutOtherApiCall = new UserTicketWupApiCall<>(SingleApiRunner.get());

        // The first load starts immediately, so the loading view is the first thing the user sees.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        // Cancelling both calls before teardown keeps their callbacks from updating views of a
        // destroyed activity.
        mDeviceListApiCall.cancel();
        mLogoutOtherApiCall.cancel();
        super.onDestroy();
    }

    private void setLoading() {
        // Cleared first because the root must hold only the current state view.
        mRootLayout.removeAllViews();
        mRootLayout.addView(mLoadingView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setContent(List<RomUserInfo> infos) {
        mRootLayout.removeAllViews();

        // attachToRoot true adds the page straight into mRootLayout, which is why findViewById on
        // the next line can reach the list inside it.
        getLayoutInflater().inflate(R.layout.device_admin_page, mRootLayout,
                true);

        mListView = (ListView) this.findViewById(R.id.root_listview);
        mListAdapter = new SimpleDeviceListAdapter(this, this);
        mListView.setAdapter(mListAdapter);
        // The infos are given to the new adapter right after it is attached.
        mListAdapter.updateRomUserInfoList(infos);
    }

    private void setError(int errorCode, String errorMessage) {
        mRootLayout.removeAllViews();
        // Code -103 and the library's network error code get the loading icon, and any other code
        // gets the refresh icon. The tip text is the same in both cases, and errorMessage is not
        // displayed.
        if (errorCode == -103 || errorCode == com.tencent.qrom.fawn.ErrorCode.NETWORK_ERROR.getErrorCode()) {
            mEmptyErrorView.setIconImage(R.drawable.icon_empty_loading);
        } else {
            mEmptyErrorView.setIconImage(R.drawable.icon_empty_refresh);
        }
        mEmptyErrorView.setTipsText(R.string.error_loading_device_list_text);
        mEmptyErrorView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_error_none_action_bar_padding_top), 0, 0);
        mRootLayout.addView(mEmptyErrorView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Tapping anywhere on the error view retries. refreshList clears this listener before
        // loading, so taps on the loading view or the list do nothing.
        mRootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshList();
            }
        });

    }

    /**
     * The dialog is not cancelable, so it stays up until the logout callback dismisses it.
     */
    private void showLogoutOtherLoadingDialog() {
        if (mLogoutOtherLoadingDialog == null) {
            mLogoutOtherLoadingDialog = new ProgressDialog(this);
            mLogoutOtherLoadingDialog.setCancelable(false);
            mLogoutOtherLoadingDialog
                    .setMessage(getString(R.string.qq_logouting));
        }
        mLogoutOtherLoadingDialog.show();
    }

    private void dismissLogoutOtherLoadingDialog() {
        // Guarded so the call does nothing when the dialog was never created or is already hidden.
        if (mLogoutOtherLoadingDialog != null
                && mLogoutOtherLoadingDialog.isShowing()) {
            mLogoutOtherLoadingDialog.dismiss();
        }
    }

    /**
     * Shows the loading view and requests the filtered user info. The callback routes the result
     * to setContent or setError, and on success posts the fresh list to other subscribers.
     */
    private void refreshList() {
        // Only one list request runs at a time; calls made while one is pending are ignored,
        // including retries from the error view.
        if (mDeviceListApiCall.isRequesting()) {
            return;
        }
        mRootLayout.setOnClickListener(null);
        setLoading();

        RomUserInfoFilterReq req = new RomUserInfoFilterReq();
        // Every list request is sent with filter type 1.
        req.setIFilterType(1);
        mDeviceListApiCall.send(new GetRomUserInfoFilterMethod(req),
                new IApiMethodCallback<RomUserInfoFilterReq, Integer, RomUserInfoFilterRsp>() {

                    @Override
                    public void onComplete(int reqId,
                            ApiRequest<RomUserInfoFilterReq> req,
                            ApiResult<Integer, RomUserInfoFilterRsp> rsp,
                            UserData responseData) {
                        // The same list feeds both the page and the RefreshOnlineDeviceListEvent,
                        // so subscribers receive exactly what is displayed.
                        if (rsp.getRet() == 0) {
                            setContent(rsp.getResp().getVRomUserInfo());
                            EventBus.getDefault().post(
                                    new RefreshOnlineDeviceListEvent(rsp
                                            .getResp().getVRomUserInfo()));
                        } else {
                            // The server's code is passed through unchanged, so a return of -103,
                            // for example, gets the loading icon in setError.
                            setError(rsp.getRet(), "error server returns "
                                    + rsp.getRet());
                        }

                    }

                    @Override
                    public void onError(int reqId,
                            ApiRequest<RomUserInfoFilterReq> req, int error,
                            String errMsg, UserData responseData) {
                        // Failures from the runner also land in the error view, keyed by their own
                        // code.
                        setError(error, errMsg);
                    }
                });
    }

    @Override
    public void requestLogout(final RomUserInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message is formatted with the device's machine name, while the request below
        // identifies the device by its guid.
        builder.setMessage(
                getString(R.string.logout_device_dialog_message,
                        info.getSMachineName()))
                .setTitle(getString(R.string.logout_device_dialog_title))
                .setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                RomAccountLogoutOtherReq req = new RomAccountLogoutOtherReq();
                                req.setSLogoutGuid(info.getSGuid());
                                // The progress dialog is shown only when send returns true; on
                                // false nothing is shown.
                                if (mLogoutOtherApiCall.send(new LogoutOtherMethod(req),
                                        mLogoutOtherCallback)) {
                                    showLogoutOtherLoadingDialog();
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
