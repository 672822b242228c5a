/*
 * Writes the chosen apps to the remove-list file, one name per line, when the save button is
 * pressed. In state 4 it appends to the file and then asks to reboot. In any other state it
 * overwrites the file, writes the fix list, sets state 2 and closes the screen.
 */
package com.tencent.qrom.flashtool.view;

import android.view.View;

import com.tencent.qrom.flashtool.state.AppItem;
import com.tencent.qrom.flashtool.state.FlashState;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import qrom.component.log.QRomLog;

final class SaveRemoveListListener implements android.view.View.OnClickListener {
    final ReduceAppsActivity activity;

    SaveRemoveListListener(ReduceAppsActivity paramReduceAppsActivity) {
        activity = paramReduceAppsActivity;
    }

    public final void onClick(View view) {
        ReduceAppsActivity activity = this.activity;
        File file = new File("/sdcard/tosflashtool");
        // Creates /sdcard/tosflashtool when it is missing or is not a directory.
        if (!file.exists() || !file.isDirectory()) {
            QRomLog.d("ReduceAppsActivity", "createdir");
            file.mkdir();
        }

        File removelist = new File(FlashState.removeListPath);
        BufferedWriter bufferedwriter;
        int i;
        int i2;
        int j;
        try {
            if (!removelist.exists())
                removelist.createNewFile();

            FileWriter filewriter;
            // State 4 opens in append mode so earlier entries stay; other states truncate the
            // file.
            if (FlashState.state == 4)
                filewriter = new FileWriter(removelist, true);
            else
                filewriter = new FileWriter(removelist);
            bufferedwriter = new BufferedWriter(filewriter);
            // When state is 4 and the list is non-empty, the recommended paths are skipped; with
            // an empty list the loop does nothing anyway.
            if (FlashState.state != 4 || ReduceAppsActivity.selectedAppPaths.size() == 0)
                for (i = 0; i < ReduceAppsActivity.selectedAppPaths.size(); i++) {
                    // The empty-bodied loop only searches for the first item whose label equals
                    // the path; j equal to appItems.size() means no match.
                    for (j = 0; j < activity.appItems.size() && !((String)ReduceAppsActivity.selectedAppPaths.get(i)).equals(((AppItem) activity.appItems.get(j)).label); j++);
                    // A path is written only when no app item has it as its label and the pending
                    // list lacks it. This keeps it from being written again by the selected-items
                    // loop. Example: with 3 items and no match, j ends at 3 and the path is
                    // written.
                    if (j == activity.appItems.size() && !FlashState.pendingList.contains(ReduceAppsActivity.selectedAppPaths.get(i))) {
                        QRomLog.d("ReduceAppsActivity", (new StringBuilder("recommend_removelist=")).append((String)ReduceAppsActivity.selectedAppPaths.get(i)).toString());
                        bufferedwriter.write((String)ReduceAppsActivity.selectedAppPaths.get(i));
                        bufferedwriter.newLine();
                    }
                }

            // Every selected item's label is written, in list order.
            for (i2 = 0; i2 < activity.appItems.size(); i2++) {
                if (((AppItem) activity.appItems.get(i2)).selected) {
                    bufferedwriter.write(((AppItem) activity.appItems.get(i2)).label);
                    bufferedwriter.newLine();
                }
            }
            // Flushes the buffered lines to the file before the reboot dialog or finish below.
            bufferedwriter.flush();
        } catch (Exception exception) {
            // On an I/O error the trace is printed and the state branch below still runs.
            exception.printStackTrace();
        }
        if (FlashState.state == 4) {
            this.activity.showRebootDialog();
            return;
        } else {
            ReduceAppsActivity reduceAppsActivity1 = this.activity;
            ReduceAppsActivity.writeFixAppList();
            FlashState.state = 2;
            this.activity.finish();
            return;
        }
    }
}
