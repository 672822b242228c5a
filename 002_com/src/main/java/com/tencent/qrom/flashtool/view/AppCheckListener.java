/*
 * Toggles a row's check box when the row is tapped. The new state is copied into the activity's
 * app item, the shared checked-state map and the selected count. The finish button and footer text
 * are then refreshed.
 */
package com.tencent.qrom.flashtool.view;

import android.view.View;

import com.tencent.flashtool.qrom.widget.CheckBox;
import com.tencent.flashtool.qrom.widget.ListView;
import com.tencent.flashtool.qrom.widget.OnItemClickListener;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.state.AppItem;

final class AppCheckListener implements OnItemClickListener {
    final ReduceAppsActivity activity;

    AppCheckListener(ReduceAppsActivity paramReduceAppsActivity) {
        activity = paramReduceAppsActivity;
    }

    public final void onItemClick(ListView listView, View view, int i) {
        // The check box is looked up inside the tapped row, so position i must be the same index
        // used for appItems and checkedStates.
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        boolean flag;
        if (!checkbox.isChecked())
            flag = true;
        else
            flag = false;
        checkbox.setChecked(flag);
        ((AppItem) activity.appItems.get(i)).selected = checkbox.isChecked();
        if (checkbox.isChecked()) {
            ReduceAppsActivity.checkedStates.put(i, true);
            // The count moves by one per tap, so it matches the checked rows only while every
            // toggle goes through this listener.
            activity.selectedCount = 1 + activity.selectedCount;
        } else {
            ReduceAppsActivity.checkedStates.put(i, false);
            activity.selectedCount = -1 + activity.selectedCount;
        }
        // Finish is enabled only while the count is above zero; unchecking the last of one
        // selected app drops it to 0 and disables the button.
        if (activity.selectedCount > 0)
            activity.finishButton.setEnabled(true);
        else
            activity.finishButton.setEnabled(false);
        activity.getFooter().setText(activity.getString(R.string.select_apps_note, new Object[] {
            Integer.valueOf(activity.selectedCount)
        }));
    }
}
