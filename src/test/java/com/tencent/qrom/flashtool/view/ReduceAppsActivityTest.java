/*
 * Drives the remove-apps screen under Robolectric. setUp points FlashState's two list paths at
 * files in a temporary folder, clears the pending list, installs five packages in the shadow
 * package manager and resolves the home intent to one of them. The test seeds the remove list,
 * builds and idles the activity, and reads the row titles off its list. It then taps one row,
 * presses the title bar's right button and checks both files on disk. In this data the screen
 * offers only the /system/app packages that are not the home app, and the priv-app package and the
 * home app go to the fix list.
 */
package com.tencent.qrom.flashtool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.flashtool.qrom.widget.ListView;
import com.tencent.qrom.flashtool.FlashApplication;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.state.FlashState;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Choosing the system apps to remove.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlashApplication.class)
public class ReduceAppsActivityTest {

    /**
     * TemporaryFolder gives each test a fresh folder, so list files written in one test are not
     * seen by the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File removeList;
    private File fixRemoveList;

    @Before
    public void setUp() throws Exception {
        removeList = folder.newFile("removelist.txt");
        // Only a path: nothing here creates this file, so reading it later succeeds only if the
        // activity wrote it.
        fixRemoveList = new File(folder.getRoot(), "fixremovelist.txt");
        // FlashState's paths and pending list are static, so each test resets them before the
        // activity reads them.
        FlashState.removeListPath = removeList.getPath();
        FlashState.fixRemoveListPath = fixRemoveList.getPath();
        FlashState.pendingList.clear();
        // Three /system/app packages, one /data/app package and one /system/priv-app package give
        // the screen each case to sort.
        install("com.example.browser", "Browser", "/system/app/Browser/Browser.apk");
        install("com.example.calculator", "Calculator", "/system/app/Calc/Calc.apk");
        install("com.example.game", "Game", "/data/app/com.example.game/base.apk");
        install("com.android.settings", "Settings", "/system/priv-app/Settings/Settings.apk");
        install("com.example.launcher", "Launcher", "/system/app/Launcher/Launcher.apk");
        // Resolving the home intent to the launcher package makes it the home app, which the test
        // expects to be left off the list and put in the fix list.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    @Test
    public void listsSystemAppsAndSavesTheChosenOnes() throws Exception {
        // the list from the server's check: one app that is here, one that is not
        Files.write(removeList.toPath(), Arrays.asList("/system/app/Browser/Browser.apk", "/system/app/Old/Old.apk"));
        ActivityController<ReduceAppsActivity> controller = Robolectric.buildActivity(ReduceAppsActivity.class).setup();
        // Runs whatever the activity posted to the main looper during setup, so the rows exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) controller.get().findViewById(R.id.aPPlist);
        List<String> titles = titles(list);

        assertTrue(titles.contains("Browser"));
        assertTrue(titles.contains("Calculator"));
        assertFalse(titles.contains("Game"));
        assertFalse(titles.contains("Settings"));
        assertFalse(titles.contains("Launcher"));

        // The title's index is used as the child, the position and the id of the click, which
        // relies on titles() having read the rows in child order.
        int calculator = titles.indexOf("Calculator");
        list.performItemClick(list.getChildAt(calculator), calculator, calculator);
        controller.get().getTitleBar().getRightButton().performClick();

        // The entry that matched no installed app stays first, and the chosen paths follow in no
        // fixed order, hence the set comparison. Browser was chosen because it was already in the
        // file, Calculator because of the click.
        List<String> saved = Files.readAllLines(removeList.toPath());
        assertEquals("/system/app/Old/Old.apk", saved.get(0));
        assertEquals(new HashSet<String>(Arrays.asList("/system/app/Browser/Browser.apk", "/system/app/Calc/Calc.apk")),
                new HashSet<String>(saved.subList(1, saved.size())));
        // Settings from priv-app and the home Launcher, in that order.
        assertEquals(Arrays.asList("/system/priv-app/Settings/Settings.apk", "/system/app/Launcher/Launcher.apk"),
                Files.readAllLines(fixRemoveList.toPath()));
        assertTrue(controller.get().isFinishing());
    }

    private static void install(String packageName, String label, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Reads the title TextView of each laid-out child, so only rows the ListView has created as
     * children are counted.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
