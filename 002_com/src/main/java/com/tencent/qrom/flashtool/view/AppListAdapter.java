/*
 * Adapter that feeds AppItem rows to a list view, each row an icon, a title and a checkbox that
 * does not react to input. Rows are recycled through a ViewHolder kept as the view tag. A row's
 * checked state comes from the static ReduceAppsActivity.checkedStates map, keyed by row position.
 * When a position has no entry yet, the state is taken from ReduceAppsActivity.selectedAppPaths
 * and written back into that map.
 */
package com.tencent.qrom.flashtool.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.flashtool.qrom.widget.CheckBox;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.state.AppItem;
import com.tencent.qrom.flashtool.util.IconScaler;

import java.util.ArrayList;

public final class AppListAdapter extends BaseAdapter {

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    public final class ViewHolder {

        public ImageView icon;
        public TextView title;
        public CheckBox checkBox;

        public ViewHolder() {
        }
    }

    private Context context;
    private ArrayList items;

    /**
     * The list is held, not copied, and every element must be an AppItem because getView casts
     * each one.
     */
    public AppListAdapter(Context context, ArrayList arraylist) {
        items = null;
        this.context = context;
        items = arraylist;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.qrom_listview_item_check, null);
            viewholder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewholder.title = (TextView) convertView.findViewById(R.id.title);
            viewholder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            // The checkbox takes neither focus nor clicks, so taps reach the list item instead of
            // toggling the box directly.
            viewholder.checkBox.setFocusable(false);
            viewholder.checkBox.setClickable(false);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        viewholder.title.setText(((AppItem) items.get(position)).packageName);
        Drawable drawable = ((AppItem) items.get(position)).icon;
        if (drawable == null) {
            drawable = context.getResources().getDrawable(R.drawable.ic_launcher);
        }
        viewholder.icon.setImageBitmap(IconScaler.scaleIcon(context, drawable));
        // A recorded entry wins over the saved selection, so a state already stored for this
        // position is kept when the row is bound again.
        if (ReduceAppsActivity.checkedStates.get(Integer.valueOf(position)) != null) {
            viewholder.checkBox.setChecked(((Boolean) ReduceAppsActivity.checkedStates
                    .get(Integer.valueOf(position))).booleanValue());
        } else {
            // The label field holds the path that is matched against selectedAppPaths. If
            // "/system/app/X.apk" is in that list, the box is checked, true is stored for this
            // position and the item is marked selected.
            String appName = ((AppItem) items.get(position)).label;
            boolean isCheck = ReduceAppsActivity.selectedAppPaths.contains(appName);
            if (isCheck) {
                viewholder.checkBox.setChecked(true);
                ReduceAppsActivity.checkedStates.put(Integer.valueOf(position), Boolean.valueOf(isCheck));
                ((AppItem) items.get(position)).selected = true;
            } else {
                // Unselected rows get no map entry, so they are checked against selectedAppPaths
                // again on every bind.
                viewholder.checkBox.setChecked(false);
            }
        }
        return convertView;
    }
}
