/*
 * The adapter keeps its own list of items. updateAppConnectItemList replaces the whole list,
 * updateAppConnectItem merges a single item by package name, and each of them notifies the list
 * view. getView fills recycled rows with the icon and label from PackageManager. A click goes
 * through buildIntent and starts the result in a new task; when no activity answers, the exception
 * is printed and nothing else happens.
 */
package com.tencent.qrom.account.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.appconnect.AppConnectInfo;
import com.tencent.qrom.account.appconnect.data.AppConnectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The apps that used the account: icon, name and the app's connect message. A click opens what the
 * app's AppConnectInfo names (component, action, data, type, categories, extras), or the app's
 * launcher activity when it names nothing.
 */
public class AppConnectListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final Context mContext;

    /**
     * Items are copied into this list, so later changes to the list a caller passed in do not
     * reach the adapter.
     */
    private final List<AppConnectItem> mItems = new ArrayList<AppConnectItem>();

    public AppConnectListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void updateAppConnectItemList(List<AppConnectItem> itemList) {
        mItems.clear();
        if (itemList != null) {
            mItems.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the item of the same package, or adds it when the list has none.
     */
    public void updateAppConnectItem(AppConnectItem item) {
        // Linear search: the first item with an equal package name is replaced in place. For
        // example, [a, b] updated with b' gives [a, b'], and updated with c gives [a, b', c].
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getAppPackageName().equals(item.getAppPackageName())) {
                mItems.set(i, item);
                notifyDataSetChanged();
                return;
            }
        }
        mItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public AppConnectItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new row is inflated with attachToRoot false because
        // the list view adds it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.app_connect_item, parent, false);
        AppConnectItem item = mItems.get(position);
        PackageManager pm = mContext.getPackageManager();
        ImageView icon = (ImageView) view.findViewById(R.id.icon_image_view);
        TextView name = (TextView) view.findViewById(R.id.app_name_text_view);
        // For a package that is not installed, the lookup throws, and the row falls back to the
        // default activity icon and the raw package name.
        try {
            ApplicationInfo app = pm.getApplicationInfo(item.getAppPackageName(), 0);
            icon.setImageDrawable(pm.getApplicationIcon(app));
            name.setText(pm.getApplicationLabel(app));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageDrawable(pm.getDefaultActivityIcon());
            name.setText(item.getAppPackageName());
        }
        // The message is set to "" when there is none, so a recycled row does not keep the text of
        // the app it showed before.
        AppConnectInfo info = item.getAppConnectInfo();
        ((TextView) view.findViewById(R.id.connect_msg_text_view)).setText(
                info != null && info.getConnectMsg() != null ? info.getConnectMsg() : "");
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // buildIntent returns null only through getLaunchIntentForPackage, when the package has no
        // launcher activity.
        Intent intent = buildIntent(mItems.get(position));
        if (intent == null) {
            return;
        }
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private Intent buildIntent(AppConnectItem item) {
        AppConnectInfo info = item.getAppConnectInfo();
        // With no class name and no action, the other fields are ignored. For example, an info
        // that has only a data URI opens the launcher activity.
        if (info == null || (info.getIntentClassName() == null && info.getIntentAction() == null)) {
            return mContext.getPackageManager().getLaunchIntentForPackage(item.getAppPackageName());
        }
        Intent intent = new Intent();
        if (info.getIntentAction() != null) {
            intent.setAction(info.getIntentAction());
        }
        // The target package defaults to the item's own package. A class name gives an explicit
        // component; otherwise setPackage limits the implicit match to that package.
        String pkg = info.getIntentPackageName() != null ? info.getIntentPackageName() : item.getAppPackageName();
        if (info.getIntentClassName() != null) {
            intent.setClassName(pkg, info.getIntentClassName());
        } else {
            intent.setPackage(pkg);
        }
        // setDataAndType sets both values together, because calling setData or setType alone
        // clears the other one.
        intent.setDataAndType(info.getIntentDataUri(), info.getIntentType());
        if (info.getCategoryList() != null) {
            for (String category : info.getCategoryList()) {
                intent.addCategory(category);
            }
        }
        if (info.getIntentExtraParams() != null) {
            for (Map.Entry<String, String> extra : info.getIntentExtraParams().entrySet()) {
                intent.putExtra(extra.getKey(), extra.getValue());
            }
        }
        return intent;
    }
}
