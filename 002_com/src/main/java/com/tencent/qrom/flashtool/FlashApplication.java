/*
 * Sets up process-wide state at startup: FlashState, a one-time move of shared preference files
 * from external storage into the app's private directory, the WUP and statistics services, the
 * login manager and account system, and two analytics agents. It then adjusts the saved flash
 * state. States 7 and 8 mark a pending task for FlashDeviceFragment2, and state 10 on a "tos"
 * build is moved to 11 or 14 and saved. getInstance returns null until onCreate reaches its
 * instance assignment, and reportData needs appContext, which is set at the start of onCreate.
 */
package com.tencent.qrom.flashtool;

import android.app.Application;
import android.content.Context;
import android.os.SystemProperties;

import com.tencent.beacon.event.UserAction;
import com.tencent.qrom.account.core.AccountObserver;
import com.tencent.qrom.account.core.AccountSystem;
import com.tencent.qrom.account.core.BaseAccountManager;
import com.tencent.qrom.account.quicklogin.LoginServiceConnection;
import com.tencent.qrom.account.threading.ThreadUtils;
import com.tencent.qrom.flashtool.config.FlashConfig;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ToolUtils;
import com.tencent.qrom.flashtool.view.FlashDeviceFragment2;
import com.tencent.qrom.flashtool.wup.check.FlashWupManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.statistic.ImmediatelyReportData;
import qrom.component.statistic.QStatExecutor;

public class FlashApplication extends Application {
    private String tag = "FlashApplication";

    /**
     * Created in onCreate; FlashActivity reads it to handle login results and to start the silent
     * login.
     */
    public FlashConfig loginManager = null;

    private static FlashApplication instance = null;
    private static Context appContext = null;

    private String sharedPrefsPath = "/sdcard/tosflashtool/shared_prefs/";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        FlashState.init(this);
        String oldName = sharedPrefsPath;
        String newName = "/data/data/com.tencent.qrom.flashtool/shared_prefs/";
        int i = 0;
        File newNameFile = new File(newName);
        File oldNameFile;

        if (!newNameFile.exists()) {
            newNameFile.mkdir();
        }

        oldNameFile = new File(oldName);

        // 把旧目录下的配置文件拷贝到应用私有目录，每个文件最多尝试3次
        if (oldNameFile.exists()) {
            File[] files = oldNameFile.listFiles();
            String fileName = null;
            // listFiles returns null if the path is not a readable directory, which this loop
            // checks for.
            for (i = 0; files != null && i < files.length; i++) {
                fileName = files[i].getAbsolutePath();
                // Keeps only the name after the last slash, so
                // /sdcard/tosflashtool/shared_prefs/a.xml is copied to a.xml under the private
                // directory.
                String substring = fileName.substring(fileName.lastIndexOf("/")
                        + 1);
                QRomLog.d(tag, fileName + "filename=" + substring);
                int n = 0;
                boolean copyresult = false;
                while (n < 3) {
                    copyresult = ToolUtils.copyFile(files[i].getAbsolutePath(),
                            newName + substring);
                    QRomLog.d(tag, "copyresult=" + copyresult);
                    if (copyresult) {
                        break;
                    }
                    n++;
                }

            }

            // The old directory is deleted once the loop ends, whether or not every copy
            // succeeded.
            ToolUtils.deleteDirectory(oldName);

        }

        FlashState.load();

        FlashWupManager.getInstance().startup(this);

        QStatExecutor.init(this);

        instance = this;

        loginManager = new FlashConfig(this);

        BaseAccountManager[] loginTypes = { loginManager, };
        ThreadUtils.ensureMainThread();
        // The account system is created at most once per process. If AccountSystem.instance
        // already exists, this setup and the login service connection are skipped.
        if (AccountSystem.instance == null) {
            AccountSystem accountSystem = new AccountSystem(this, loginTypes);
            AccountSystem.instance = accountSystem;
            accountSystem.closed = false;
            if (accountSystem.observer != null) {
                AccountObserver observer = accountSystem.observer;
            }
            LoginServiceConnection.getInstance().connect();
        }
        UserAction.initUserAction(this, false);
        UserAction.setAppkey("YOUR_APP_KEY");
        UserAction.setUserID(FlashWupManager.getInstance().getGUIDStr());
        UserAction.setChannelID("30000");
        try {
            com.tencent.halley.HalleyAgent.init(this, "YOUR_APP_KEY",
                    FlashWupManager.getInstance().getGUIDStr(), "30000");
        } catch (com.tencent.halley.common.HalleyException e) {
            e.printStackTrace();
        }

        // A pending task makes FlashActivity.onCreate start its GIF from the first registered
        // animation step.
        if (FlashState.state == 7
                || FlashState.state == 8) {
            QRomLog.d(tag, "set have task");
            FlashDeviceFragment2.haveTask = true;
        }

        // On a "tos" build, a saved state of 10 becomes 14 when recovery failed and 11 otherwise.
        // animaState goes to 16, and the new values are saved immediately.
        if (FlashState.state == 10
                && SystemProperties.get("ro.qrom.build.brand", "")
                        .equals("tos")) {
            FlashState.animaState = 16;
            if (FlashState.recoveryFailed) {
                FlashState.state = 14;
            } else {
                FlashState.state = 11;
            }
            FlashState.save();
        }
    }

    public static FlashApplication getInstance() {
        return instance;
    }

    public static void triggerUserAction(String key) {
        try {
            QStatExecutor.triggerUserActionCntByWifi(key);
        } catch (Exception e) {
            // 吃了吧，不影响直接提交流程
        }
    }

    /**
     * 立即上报一条统计数据，最多尝试3次
     * 
     * @param key
     */
    public static void reportData(String key) {
        // Sends one record of type 0 with content key=1; for example, key "open" gives "open=1".
        // The loop stops at the first return code of 0, and after three failures the last non-zero
        // code is logged.
        int retcode = 0;
        ImmediatelyReportData imr1 = new ImmediatelyReportData();
        imr1.setType(0);
        String content = key + "=1";
        imr1.setContent(content);
        List<ImmediatelyReportData> list = new ArrayList<ImmediatelyReportData>();
        list.add(imr1);
        int cnt = 0;
        while (cnt < 3) {
            retcode = QStatExecutor.reportDataImmediately(appContext, list);
            // 发送成功
            if (retcode == 0) {
                break;
            }
            cnt++;
        }
        QRomLog.d("FlashApplication", "report " + key + ":" + retcode);
    }
}
