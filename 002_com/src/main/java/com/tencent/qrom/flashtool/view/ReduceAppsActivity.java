/*
 * Screen for choosing which installed apps outside /data to remove. On create it loads the saved
 * selection into the static selectedAppPaths, builds AppItem rows with loadApps and hands them to
 * AppListAdapter, which shares the static checkedStates map with this activity. Protected
 * packages, including any home launcher, are kept out of the list, and their source paths go to
 * FlashState.pendingList, which writeFixAppList writes to a file. The finish button starts
 * disabled and is enabled in loadApps only when saved selections match listed apps.
 */
package com.tencent.qrom.flashtool.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;

import com.tencent.flashtool.qrom.app.AlertDialogBuilder;
import com.tencent.flashtool.qrom.widget.ListView;
import com.tencent.flashtool.qrom.widget.ToggleButton;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.state.AppItem;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ToolUtils;

import flashtool.android.actionmode.ActionBarActivityBase;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qrom.component.log.QRomLog;

public class ReduceAppsActivity extends ActionBarActivityBase {

    ArrayList appItems = null;
    /**
     * Number of listed apps that are already in the saved selection; it is shown in the title.
     */
    int selectedCount = 0;
    public int pendingCount = 0;
    public ArrayList homePackages = null;
    /**
     * Maps row position to a checked flag. It is static so AppListAdapter can read it, and
     * clearCheckedStates empties it.
     */
    public static HashMap checkedStates = new HashMap();
    boolean isFirstReduce = false;
    ToggleButton finishButton = null;
    /**
     * Saved source paths of the selected apps; the adapter reads this list while binding rows.
     */
    public static ArrayList selectedAppPaths;
    private ArrayList excludedPackages = new ProtectedPackageList(this);
    public Handler handler = new ReduceFinishHandler(this);
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QRomLog.d("ReduceAppsActivity", " onCreate");
        setContentView(R.layout.reduce_apps);
        // The title first shows a count of 0; loadApps sets it again with the real count.
        getTitleBar().setTitle(getString(R.string.select_apps_note, new Object[]{
                Integer.valueOf(selectedCount)
        }));
        ListView listView = (ListView) findViewById(R.id.aPPlist);
        appItems = new ArrayList();
        // Loaded before loadApps and before the adapter is set, because both read it.
        selectedAppPaths = ToolUtils.loadSavedLines();
        isFirstReduce = getIntent().getBooleanExtra("isfirstReduce", false);
        Button button = (Button) getTitleBar().getLeftButton();
        button.setText(getString(R.string.cancel));
        button.setOnClickListener(new ReduceCancelListener(this));
        finishButton = (ToggleButton) getTitleBar().getRightButton();
        finishButton.setText(getString(R.string.finish));
        finishButton.setTextOn(getString(R.string.finish));
        finishButton.setTextOff(getString(R.string.finish));
        finishButton.setEnabled(false);
        finishButton.setOnClickListener(new SaveRemoveListListener(this));
        loadApps();
        listView.setAdapter(new AppListAdapter(this, appItems));
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(2);
        listView.setOnItemClickListener(new AppCheckListener(this));
    }

    protected void onResume() {
        super.onResume();
        QRomLog.d("ReduceAppsActivity", " onResume");
    }

    protected void onStop() {
        super.onStop();
        // Stopping this screen also finishes an AuthenticProgressActivity that is still registered
        // in its static field.
        if (AuthenticProgressActivity.instance != null) {
            AuthenticProgressActivity.instance.finish();
        }
    }

    private void loadApps() {
        PackageManager packageManager = getPackageManager();
        List list = packageManager.getInstalledPackages(0);
        ArrayList arraylist = new ArrayList();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        List<ResolveInfo> homeActivities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : homeActivities) {
            arraylist.add(resolveInfo.activityInfo.packageName);
            QRomLog.d("ReduceAppsActivity", "packageName =" + resolveInfo.activityInfo.packageName);
        }
        // When no home activity is found, homePackages becomes null rather than an empty list.
        if (arraylist.size() == 0) {
            arraylist = null;
        }
        homePackages = arraylist;
        for (int i = 0; i < list.size(); i++) {
            PackageInfo packageInfo = (PackageInfo) list.get(i);
            // Protected apps are not offered. Their source paths are added to
            // FlashState.pendingList instead.
            if (isProtectedPackage(packageInfo.packageName)) {
                FlashState.pendingList.add(packageInfo.applicationInfo.sourceDir);
            } else if (!packageInfo.applicationInfo.sourceDir.startsWith("/data")
                    && !excludedPackages.contains(packageInfo.applicationInfo.packageName)) {
                AppItem appItem = new AppItem();
                appItem.icon = packageInfo.applicationInfo.loadIcon(packageManager);
                appItem.packageName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                // label carries the source path and packageName the display label. AppListAdapter
                // shows packageName and matches label against selectedAppPaths.
                appItem.label = packageInfo.applicationInfo.sourceDir;
                if (selectedAppPaths.contains(packageInfo.applicationInfo.sourceDir)) {
                    selectedCount++;
                    appItem.selected = true;
                }
                appItems.add(appItem);
            }
        }

        getTitleBar().setTitle(getString(R.string.select_apps_note, new Object[]{
                Integer.valueOf(selectedCount)
        }));
        if (selectedCount > 0) {
            finishButton.setEnabled(true);
        }
    }

    /**
     * Returns true if the name equals any fixed entry or is a home launcher package. For example,
     * com.android.settings matches the third entry, and a launcher package found in loadApps
     * matches through homePackages on the first pass.
     */
    private boolean isProtectedPackage(String name) {
        String str[] = {
                "color.android.keyguard", "com.android.phone", "com.android.settings",
                "com.android.systemui", "com.android.providers.telephony",
                "com.kingroot.kinguser", "eu.chainfire.supersu", "com.qihoo.permmgr"
        };
        for (int i = 0; i < str.length; i++) {
            if (name.equals(str[i]) || homePackages.contains(name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rewrites the fix list file from scratch with one FlashState.pendingList entry per line. It
     * returns true even when writing failed and the exception was only logged.
     */
    public static boolean writeFixAppList() {
        File file = new File(FlashState.fixRemoveListPath);
        // Deleting first and then appending means the file holds only this call's entries.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileWriter fileWriter = new FileWriter(file, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            for (int i = 0; i < FlashState.pendingList.size(); i++) {
                String appName = (String) FlashState.pendingList.get(i);
                QRomLog.d("ReduceAppsActivity", "add fixappname=" + appName);
                bufferedWriter.write(appName);
                bufferedWriter.newLine();
            }

            bufferedWriter.flush();
        } catch (Exception exception) {
            QRomLog.d("ReduceAppsActivity", "e=" + exception);
            exception.printStackTrace();
        }
        return true;
    }

    public static void clearCheckedStates() {
        checkedStates.clear();
    }

    public final void showRebootDialog() {
        String msg = getResources().getString(R.string.reoot_reduce_note);
        String[] items = {
                getString(R.string.reboot_immedia), getString(R.string.cancel)
        };
        // Offers two choices, reboot now and cancel; RebootConfirmListener handles the chosen
        // index.
        new AlertDialogBuilder(this, (byte) 0).setTitle(msg).setItems(items,
                new RebootConfirmListener(this)).showDialog();
    }

    /**
     * Returns false without calling the superclass, so key presses get no handling from this
     * activity's onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
