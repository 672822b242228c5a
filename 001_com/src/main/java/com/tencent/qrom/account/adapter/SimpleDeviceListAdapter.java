/*
 * updateRomUserInfoList flattens the devices into mRows: a heading id followed by this device,
 * then a heading followed by the others. A heading appears only when its group has a device. Null
 * entries are dropped, and only the first entry that matches the GUID counts as this device; later
 * matches go under the other devices. For example, [A, S, null, B] becomes [current tag, S, login
 * tag, A, B]. getItemViewType tells rows apart by their class, so two kinds of view are recycled.
 */
package com.tencent.qrom.account.adapter;

import TRom.RomUserInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.support.WupManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The online devices of the account: this device under its own heading, then the others, each with
 * its login time; another device's log-out button asks the Callback to log it out. A device is
 * this one when its GUID is this device's WUP GUID.
 */
public class SimpleDeviceListAdapter extends BaseAdapter {

    public interface Callback {
        void requestLogout(RomUserInfo info);
    }

    /**
     * The two type values must stay in the range 0 to 1 because getViewTypeCount returns 2.
     */
    private static final int TYPE_GROUP = 0;

    private static final int TYPE_DEVICE = 1;

    private final Context mContext;

    private final Callback mCallback;

    /** Rows in order: a heading's string id (Integer) or a device (RomUserInfo). */
    private final List<Object> mRows = new ArrayList<Object>();

    public SimpleDeviceListAdapter(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void updateRomUserInfoList(List<RomUserInfo> infos) {
        mRows.clear();
        List<RomUserInfo> others = new ArrayList<RomUserInfo>();
        RomUserInfo self = null;
        if (infos != null) {
            for (RomUserInfo info : infos) {
                // The self == null test makes only the first matching device become this device.
                if (info != null && self == null && isThisDevice(info)) {
                    self = info;
                } else if (info != null) {
                    others.add(info);
                }
            }
        }
        if (self != null) {
            mRows.add(R.string.current_device_name_tag);
            mRows.add(self);
        }
        if (!others.isEmpty()) {
            mRows.add(R.string.login_device_name_tag);
            mRows.addAll(others);
        }
        notifyDataSetChanged();
    }

    private boolean isThisDevice(RomUserInfo info) {
        // The GUIDs are compared ignoring case, and the WUP GUID is fetched again on every call; a
        // null device GUID gives false.
        return WupManager.getInstance(mContext).getGUIDStr().equalsIgnoreCase(info.getSGuid());
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof RomUserInfo ? TYPE_DEVICE : TYPE_GROUP;
    }

    @Override
    public boolean isEnabled(int position) {
        // All rows are disabled, so only the log-out button inside a device row reacts to touch.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A heading row is a single TextView, and its text comes from the string id stored in
        // mRows.
        if (getItemViewType(position) == TYPE_GROUP) {
            TextView tag = (TextView) (convertView != null ? convertView
                    : inflater.inflate(R.layout.group_item_layout, parent, false));
            tag.setText((Integer) mRows.get(position));
            return tag;
        }
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.device_info_item_layout, parent, false);
        final RomUserInfo info = (RomUserInfo) mRows.get(position);
        // The log-out button is hidden on this device's row. The listener is set again on every
        // bind so that a recycled row logs out the device it now shows.
        boolean self = isThisDevice(info);
        ((TextView) view.findViewById(R.id.device_name_txt)).setText(info.getSMachineName());
        view.findViewById(R.id.self_device_tips_tv).setVisibility(self ? View.VISIBLE : View.GONE);
        // The login time is in seconds and is multiplied by 1000L as a long, so 1 becomes 1000 ms
        // and large values do not overflow int. The format pattern comes from resources each time.
        String time = new SimpleDateFormat(mContext.getString(R.string.login_time_format))
                .format(new Date(info.getUiLoginTime() * 1000L));
        ((TextView) view.findViewById(R.id.login_time_txt)).setText(mContext.getString(R.string.login_time, time));
        View logout = view.findViewById(R.id.device_logout_btn);
        logout.setVisibility(self ? View.GONE : View.VISIBLE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.requestLogout(info);
            }
        });
        return view;
    }
}
