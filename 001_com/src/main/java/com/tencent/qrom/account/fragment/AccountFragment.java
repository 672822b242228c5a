/*
 * Builds the signed-in account screen: a gradient header with the last login number, nickname and
 * round head photo, a count of online devices, and rows that open cloud service, device admin and
 * app connect screens. The device count comes from an asynchronous request whose outcome moves
 * mDeviceNumState between INIT, REFRESHING and SUCCESS. EventBus events then trim that list, ask
 * for a new count, or retry after the network returns, depending on that state. Head photo, app
 * connect count and cloud status arrive through callbacks that may fire late, so onDestroy nulls
 * their views and each callback checks for null first.
 */
package com.tencent.qrom.account.fragment;

import TRom.RomUserInfo;
import TRom.RomUserInfoFilterReq;
import TRom.RomUserInfoFilterRsp;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.activity.AppConnectActivity;
import com.tencent.qrom.account.activity.DeviceAdminActivity;
import com.tencent.qrom.account.activity.inceptor.AuthorizationActivityInceptor;
import com.tencent.qrom.account.appconnect.data.AppConnectModule;
import com.tencent.qrom.account.cloudservice.CloudServiceStatusFetcher;
import com.tencent.qrom.account.events.LogoutOtherEvent;
import com.tencent.qrom.account.events.RefreshOnlineDeviceListEvent;
import com.tencent.qrom.account.image.FaceFetcher;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.util.Navigation;
import com.tencent.qrom.account.wup.GetRomUserInfoFilterMethod;
import com.tencent.qrom.account.wup.ticket.UserTicketWupApiCall;
import com.tencent.qrom.base.net.NetUtil;
import com.tencent.qrom.drawable.QromRippleDrawable;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.runner.SingleApiRunner;
import com.tencent.qrom.msg.sysevents.NetworkEvent;
import com.tencent.qrom.utils.QromRippleUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AccountFragment extends MainActivityFragment implements FaceFetcher.IFetchCallback,
        View.OnClickListener, AppConnectModule.IGetAppConnectItemCountCallback, CloudServiceStatusFetcher.Callback {

    /**
     * INIT covers both "never fetched" and "last fetch failed", which is why onNetworkEvent
     * retries only from INIT. REFRESHING is set only after send accepts a request. SUCCESS means
     * mOnlineUserInfoList holds a fetched list, and it is the only state in which
     * onLogoutOtherEvent edits that list.
     */
    private enum DeviceNumState {
        INIT,
        REFRESHING,
        SUCCESS
    }

    /**
     * Each row gets a ripple background and routes its clicks to onClick, so a new row needs both
     * an id here and a case there.
     */
    private static final int[] sItemIds = new int[]{
        R.id.cloud_service_item, R.id.device_admin_item, R.id.app_connect_item
    };

    private ImageView mHeadPhotoImageView;
    private TextView mUinTextView;
    private TextView mNickNameTextView;
    private TextView mLoginDeviceNumTextView;
    private ProgressBar mLoadingDeviceNumProgressBar;
    private DeviceNumState mDeviceNumState = DeviceNumState.INIT;
    private TextView mAppConnectNumTextView;
    private TextView mCloudServiceStatusTextView;
    /**
     * Online devices last received; its size is the count shown. It is replaced by each successful
     * response and by RefreshOnlineDeviceListEvent, and trimmed by onLogoutOtherEvent.
     */
    private List<RomUserInfo> mOnlineUserInfoList;
    /**
     * Created in onCreateView and cancelled in onDestroy; its isRequesting check keeps
     * refreshDeviceNum from starting a second request while one is pending.
     */
    private UserTicketWupApiCall<RomUserInfoFilterReq, Integer, RomUserInfoFilterRsp> mDeviceNumApiCall;
    private AuthorizationActivityInceptor mAuthorizationInceptor;

    private static class TagText {
        public TagText(int layoutId, int stringId) {
            mLayoutId = layoutId;
            mStringId = stringId;
        }

        public int mLayoutId;
        public int mStringId;
    }

    private static final TagText[] sTagTexts = new TagText[] {
        new TagText(R.id.tos_service_tag_layout, R.string.tos_service_tag),
        new TagText(R.id.device_admin_tag_layout, R.string.device_admin_tag)
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The EventBus registration below pairs with unregister in onDestroy, so the @Subscriber
        // methods receive events for the fragment's whole life.
        super.onCreate(savedInstanceState);
        mAuthorizationInceptor = new AuthorizationActivityInceptor(getActivity());
        mAuthorizationInceptor.onCreate();

        // refresh action bar menu
        setHasOptionsMenu(true);

        // EventBus
        EventBus.getDefault().register(this);

        // clear notify
        NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Views are looked up before any request starts, since setDefaultHeadPhotoImageView, the
        // face callback and refreshDeviceNum all write to them.
        View rootView = inflater.inflate(R.layout.account_fragment, container, false);

        // set the action bar on top
        getActivity().getQromActionBar().setTitle(null);
        // With no title or home icon, a transparent background and the overlay feature requested
        // in onActivityCreateBeforeSuper, the gradient header shows behind the action bar.
        getActivity().getQromActionBar().setDisplayShowHomeEnabled(false);
        getActivity().getQromActionBar().setBackgroundDrawable(getResources().getDrawable(com.tencent.qrom.R.color.transparent));

        RelativeLayout accountInfoLayout = (RelativeLayout)rootView.findViewById(R.id.login_info_layout);

        // Create the background with gradient color.
        int[] gradientBgColors = getResources().getIntArray(R.array.qrom_login_account_info_color_array);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientBgColors);
        accountInfoLayout.setBackground(gd);

        mHeadPhotoImageView = (ImageView)rootView.findViewById(R.id.user_head_image);
        mNickNameTextView = (TextView)rootView.findViewById(R.id.user_nickname_text);
        mUinTextView = (TextView)rootView.findViewById(R.id.user_uin_text);
        mLoginDeviceNumTextView = (TextView)rootView.findViewById(R.id.device_num_text);
        mLoadingDeviceNumProgressBar = (ProgressBar)rootView.findViewById(R.id.loading_progress_view);
        mAppConnectNumTextView = (TextView)rootView.findViewById(R.id.app_connect_num);
        mCloudServiceStatusTextView = (TextView)rootView.findViewById(R.id.cloud_service_status);

        mUinTextView.setText(QQAccountManager.get().getLastLoginUin());
        mNickNameTextView.setText(QQAccountManager.get().getLastLoginNickName());
        // This call object must exist before refreshDeviceNum at the end of this method, which
        // calls isRequesting and send on it.
        mDeviceNumApiCall = new UserTicketWupApiCall<RomUserInfoFilterReq, Integer, RomUserInfoFilterRsp>(SingleApiRunner.get());

        // The default round image stays until onFetchFinish delivers a bitmap, and stays for good
        // if it delivers null.
        setDefaultHeadPhotoImageView();
        FaceFetcher.get().fetchFaceBitmap(this);

        for (int itemId : sItemIds) {
            View view = rootView.findViewById(itemId);
            view.setBackground(QromRippleUtils.getDefaultDrawable(getActivity()));
            view.setOnClickListener(this);
        }

        // A tap on the device count fetches it again (onClick).
        rootView.findViewById(R.id.device_num_layout).setOnClickListener(this);

        for (TagText tagText : sTagTexts) {
            ((TextView)rootView.findViewById(tagText.mLayoutId)).setText(tagText.mStringId);
        }

        refreshDeviceNum();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mAuthorizationInceptor.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAuthorizationInceptor.onResume();
        // The app connect count and cloud status are refetched on every resume, so changes made in
        // screens opened from here show on return.
        AppConnectModule.get().getAppConnectItemCount(this);
        refreshCloudServiceStatus();
        android.view.View items = getActivity().getQromActionBar().getOverflowButton(false);
        items.setBackground(new QromRippleDrawable(getResources().getColorStateList(R.color.ripple_white), null, null));
    }

    @Override
    public void onPause() {
        // The inceptor is told before super on the way down, mirroring onStart and onResume, where
        // it is told after super.
        mAuthorizationInceptor.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mAuthorizationInceptor.onStop();
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.account_center_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // Only the logout item is handled; returning false for any other item lets the platform
        // pass it on.
        if (item.getItemId() == R.id.logout_menu) {
            Navigation.startQQLogoutActivity(getActivity());
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void onFetchFinish(Bitmap bitmap) {
        // This field is null after onDestroy, so a face that arrives after the fragment is gone is
        // dropped.
        if (mHeadPhotoImageView == null) {
            return;
        }

        if (bitmap != null) {
            mHeadPhotoImageView.setImageBitmap(getRoundedCornerBitmap(bitmap));
        } else {
            setDefaultHeadPhotoImageView();
        }
    }

    private void setDefaultHeadPhotoImageView() {
        mHeadPhotoImageView.setImageDrawable(getResources().getDrawable(R.drawable.default_headphoto_round));
    }

    @Override
    public void onDestroy() {
        // EventBus
        EventBus.getDefault().unregister(this);
        mDeviceNumApiCall.cancel();

        // Clearing these makes onFetchFinish, onGetCountFinished and onCloudStatusResult do
        // nothing if they arrive late, since each checks its field for null.
        mHeadPhotoImageView = null;
        mAppConnectNumTextView = null;
        mCloudServiceStatusTextView = null;

        mAuthorizationInceptor.onDestroy();
        super.onDestroy();
    }

    /**
     * Crops to a circle rather than rounding corners. The circle is centred, its radius is half
     * the shorter side, and the output keeps the input's size, with transparent pixels outside the
     * circle. For a 120x80 bitmap the radius is 40 at (60, 40), so 20-pixel strips on the left and
     * right end up transparent.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final int radius;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            radius = bitmap.getHeight() / 2;
        } else {
            radius = bitmap.getWidth() / 2;
        }

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so only the circle carries alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint);
        // Set after the circle is drawn. SRC_IN then keeps photo pixels only where the circle's
        // opaque alpha lies; the circle's colour itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cloud_service_item:
                // Opens an activity of another package by explicit component name;
                // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                Intent intent = new Intent();
                intent.setClassName("com.tencent.qrom.tms.tsf", "com.tencent.qrom.tms.tsf.ui.qrom.QromMainActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.device_num_layout:
                refreshDeviceNum();
                break;
            case R.id.app_connect_item:
                Intent intent2 = new Intent(getActivity(), AppConnectActivity.class);
                startActivity(intent2);
                break;
            case R.id.device_admin_item:
                Intent intent3 = new Intent(getActivity(), DeviceAdminActivity.class);
                startActivity(intent3);
                break;

            default:
                break;

        }
    }

    private void refreshDeviceNum() {
        // Skipped while a request is pending, so repeated taps or events never stack requests; the
        // state is left as it is in that case.
        if (!mDeviceNumApiCall.isRequesting()) {
            mLoginDeviceNumTextView.setVisibility(View.GONE);
            mLoadingDeviceNumProgressBar.setVisibility(View.VISIBLE);

            RomUserInfoFilterReq req = new RomUserInfoFilterReq();
            req.setIFilterType(1);
            if (mDeviceNumApiCall.send(new GetRomUserInfoFilterMethod(req), mRefreshDeviceNumCallback)) {
                mDeviceNumState = DeviceNumState.REFRESHING;
            }
        }
    }

    /**
     * Every outcome hides the progress bar. Ret 0 with a non-null device list shows its size and
     * sets SUCCESS. A non-zero ret, a null list or onError shows the failure text through
     * onFailed.
     */
    private IApiMethodCallback<RomUserInfoFilterReq, Integer, RomUserInfoFilterRsp> mRefreshDeviceNumCallback = new IApiMethodCallback<RomUserInfoFilterReq, Integer, RomUserInfoFilterRsp>() {

        @Override
        public void onComplete(int reqId, ApiRequest<RomUserInfoFilterReq> request,
                ApiResult<Integer, RomUserInfoFilterRsp> result, UserData userData) {
            mLoadingDeviceNumProgressBar.setVisibility(View.GONE);

            if (result.getRet() == 0) {
                mOnlineUserInfoList = result.getResp().getVRomUserInfo();
                if (mOnlineUserInfoList == null) {
                    onFailed();
                } else {
                    updateDeviceNumTextView();
                    mLoginDeviceNumTextView.setVisibility(View.VISIBLE);
                    mDeviceNumState = DeviceNumState.SUCCESS;
                }
            } else {
                onFailed();
            }
        }

        @Override
        public void onError(int reqId, ApiRequest<RomUserInfoFilterReq> request, int errorCode,
                String errorMsg, UserData userData) {
            mLoadingDeviceNumProgressBar.setVisibility(View.GONE);
            onFailed();
        }

        private void onFailed() {
            // Back to INIT, so the next NetworkEvent with a connection fetches again.
            mDeviceNumState = DeviceNumState.INIT;
            mLoginDeviceNumTextView.setText(getResources().getString(R.string.failed_login_device_num_tips));
            mLoginDeviceNumTextView.setVisibility(View.VISIBLE);
        }

    };

    @Override
    public int getTheme() {
        return com.tencent.qrom.R.style.Theme_qrom_Second_Dark;
    }

    @Override
    public void onActivityCreateBeforeSuper(Activity activity) {
        // Runs before the host's super.onCreate, because window features must be requested before
        // content is set.
        activity.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    }

    @Override
    public void onGetCountFinished(int count) {
        if (mAppConnectNumTextView != null) {
            mAppConnectNumTextView.setText(getString(R.string.app_connect_num_text, +count));
        }
    }

    private void updateDeviceNumTextView() {
        // Needs a non-null mOnlineUserInfoList; the list size fills the format string, so 3
        // devices give the argument 3.
        mLoginDeviceNumTextView.setText(getResources().getString(R.string.login_device_num_tips, mOnlineUserInfoList.size()));
    }

    private void refreshCloudServiceStatus() {
        CloudServiceStatusFetcher fetcher = CloudServiceStatusFetcher.getInstance(getActivity());
        // A non-null result is shown at once. On null the text is left as it is;
        // onCloudStatusResult is the path by which this fragment, passed as the callback, receives
        // a status.
        String statusDescription = fetcher.getCloudServiceStatus(this);
        if (statusDescription != null) {
            mCloudServiceStatusTextView.setText(statusDescription);
        }
    }

    @Subscriber
    public void onLogoutOtherEvent(LogoutOtherEvent event) {
        // Only a list from a successful fetch is edited; in INIT or REFRESHING the event is
        // ignored.
        if (mDeviceNumState == DeviceNumState.SUCCESS) {
            // Removes the first entry whose guid equals the logged-out guid, skipping null entries
            // and null guids. With 3 devices and one match the count drops to 2; with no match it
            // stays 3.
            for (Iterator<RomUserInfo> iter = mOnlineUserInfoList.iterator(); iter.hasNext(); ) {
                RomUserInfo userInfo = iter.next();
                if (userInfo != null && userInfo.getSGuid() != null && userInfo.getSGuid().equals(event.getLogoutGuid())) {
                    iter.remove();
                    break;
                }
            }

            updateDeviceNumTextView();
        }
    }

    @Subscriber
    public void onRefreshOnlineDeviceListEvent(RefreshOnlineDeviceListEvent event) {
        if (event.getOnLineList() != null) {
            // The event's list is copied, not kept, so removals in onLogoutOtherEvent never alter
            // it; the count text is not updated from this copy.
            mOnlineUserInfoList = new ArrayList<RomUserInfo>(event.getOnLineList().size());
            for (RomUserInfo userInfo : event.getOnLineList()) {
                mOnlineUserInfoList.add(userInfo);
            }
            // Asks for a new count. If a request is already pending this does nothing, and the
            // copy stays until a response replaces it.
            refreshDeviceNum();
        }
    }

    @Subscriber
    public void onNetworkEvent(NetworkEvent event) {
        // Retries only when some connection exists and no count is held or pending; REFRESHING and
        // SUCCESS are left alone.
        if (event.getNetState() != NetUtil.NetState.NET_NO && mDeviceNumState == DeviceNumState.INIT) {
            refreshDeviceNum();
        }
    }

    @Override
    public void onCloudStatusResult(String statusDescription) {
        if (mCloudServiceStatusTextView != null) {
            mCloudServiceStatusTextView.setText(statusDescription);
        }
    }

}
