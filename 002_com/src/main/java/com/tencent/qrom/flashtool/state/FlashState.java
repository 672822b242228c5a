/*
 * Process-wide static state for the flashing flow: device properties, download targets with their
 * sizes and progress counters, backup and upload paths, and one pending message, persisted in the
 * "flash_device" preferences file. init must run first, because it stores the Context that save,
 * load and the message methods dereference. Server responses fill the download fields through
 * applyPhoneMatch or applyBrushMerge. save writes the fields out, and load reads most of them
 * back, discarding any step value outside a fixed set. reset clears the flow and saves it, and the
 * file helpers write, read and delete the backup result and the zips under /sdcard/tosflashtool.
 */
package com.tencent.qrom.flashtool.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemProperties;

import com.tencent.qrom.flashtool.util.ToolUtils;
import com.tencent.qrom.flashtool.view.ReduceAppsActivity;
import com.tencent.qrom.flashtool.wup.qrom.CheckBrushMergeRsp;
import com.tencent.qrom.flashtool.wup.qrom.PhoneMatchFilesRsp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;

import qrom.component.log.QRomLog;

public final class FlashState {

    /**
     * Set by init and null until then, so any preference call made earlier fails.
     */
    public static Context context = null;
    /**
     * All fixed files sit in one folder on external storage. Within this class, only
     * systemZipPath, dataZipPath, backupResultPath, mergeFilePath and tosAppZipPath are used, by
     * the file helpers at the end.
     */
    public static String removeListPath = "/sdcard/tosflashtool/removelist.txt";
    /**
     * 删除失败列表文件路径
     */
    public static String fixRemoveListPath = "/sdcard/tosflashtool/fixremovelist.txt";
    /**
     * 世界版固件文件路径(系统文件)
     */
    public static String mergeFilePath = "/sdcard/tosflashtool/mergefile.zip";
    /**
     * 世界版固件文件路径(TOSAPP系统文件)
     */
    public static String tosAppZipPath = "/sdcard/tosflashtool/tosapp.zip";
    /**
     * 世界版固件文件路径(国行版系统文件)
     */
    public static String systemZipPath = "/sdcard/tosflashtool/system.zip";
    /**
     * 备份文件路径
     */
    public static String dataZipPath = "/sdcard/tosflashtool/data.zip";
    /**
     * 备份结果文件路径
     */
    public static String backupResultPath = "/sdcard/tosflashtool/backupresult.txt";
    public static ArrayList pendingList = new ArrayList();
    /**
     * 程序当前状态
     */
    public static int state = 0;
    /**
     * 进程动画状态
     */
    public static int animaState = 0;
    public static HashMap pendingMap = new HashMap();
    /**
     * 刷机进度
     */
    public static int flashProgress = 0;
    /**
     * TOSAPP文件url MD5 size和已下载字节数
     */
    public static String adapterApkUrl = "";
    /**
     * Both applyPhoneMatch and applyBrushMerge set the URL, MD5 and size, so the values come from
     * whichever ran last. Neither method sets the path or the downloaded count.
     */
    public static String adapterApkMd5 = "";
    public static long adapterApkSize = 0;
    public static String adapterApkPath = "";
    public static long adapterApkDownloaded = 0;
    /**
     * Saved and restored with the per-file counters, and zeroed by reset along with them.
     */
    public static long totalDownloaded = 0;
    /**
     * 下载进度
     */
    public static int downloadProgress = 0;
    /**
     * xpose文件url MD5 size和已下载字节数
     */
    public static String adapterXposUrl = "";
    /**
     * Set by applyPhoneMatch; applyBrushMerge leaves these unchanged.
     */
    public static String adapterXposMd5 = "";
    public static long adapterXposSize = 0;
    public static String adapterXposPath = "";
    public static long adapterXposDownloaded = 0;
    /**
     * 合并刷机包url MD5 size和已下载字节数
     */
    public static String mergeUrl = "";
    /**
     * Set by applyBrushMerge; applyPhoneMatch leaves these unchanged.
     */
    public static String mergeMd5 = "";
    public static long mergeSize = 0;
    public static String mergePath = "";
    public static long mergeDownloaded = 0;
    /**
     * 要回传的备份包名(zip)
     */
    public static String uploadUrl = "";
    /**
     * Saved and restored, and kept by reset.
     */
    public static String uploadPath = "";

    /**
     * Not written by save, so these times last only for the life of the process.
     */
    public static long downloadStartTime = 0;
    public static long downloadEndTime = 0;

    /**
     * 设备相关信息
     */
    public static String brand = "";
    /**
     * init fills the brand, versions and device name. save writes every device field, including
     * resolution and densityRatio, but load restores none of them, so after a restart they hold
     * only what init reads.
     */
    public static String androidVersion = "";
    public static String originPhoneVersion = "";
    public static String baseBandVersion = "";
    public static String resolution = "";
    public static float densityRatio;
    public static String deviceName = "";
    /**
     * Unlike the other device fields, this one is restored by load.
     */
    public static String suPathString = "";
    /**
     * Saved and restored; reset leaves these flags set.
     */
    public static boolean isXpose = false;
    public static boolean isAdapter = false;
    /**
     * Whether the recovery after a failed install failed too; saved with the state and read at the
     * next start of the app.
     */
    public static boolean recoveryFailed = false;
    /**
     * Persisted through save and load, and kept by reset.
     */
    public static String guid = "";
    public static String frameworkMd5 = "";
    /**
     * Filled by applyBrushMerge but not written by save, so these exist only in memory.
     */
    public static String brushAppUrl = "";
    public static long brushAppSize = 0;
    public static String brushAppMd5 = "";

    /**
     * In-memory copy of the pending message, where -1 means none. loadUnsentMsg fills it and
     * resetUnsentMsg clears it. saveUnsentMsg writes only the preferences, so these fields lag
     * until the next load.
     */
    public static boolean haveSavedMsg = false;
    public static int savedMsgId = -1;
    public static int savedMsgArg1 = -1;
    public static int savedMsgArg2 = -1;

    /**
     * 更新设备相关信息
     */
    public static void init(Context c) {

        QRomLog.d("FlashStatus", "setDeicePara=");

        context = c;
        // Read straight from system properties; each falls back to "" when the property is unset.
        brand = SystemProperties.get("ro.product.brand", "");
        androidVersion = SystemProperties.get("ro.build.version.release", "");
        originPhoneVersion = SystemProperties.get("ro.build.display.id", "");
        deviceName = SystemProperties.get("ro.product.model", "");
        // The baseband is read reflectively through the same class, with a "no message" default.
        // Any failure is swallowed and leaves baseBandVersion unchanged, which is "" on a first
        // run.
        try {
            Class localClass = Class.forName("android.os.SystemProperties");
            Object localObject = localClass.newInstance();
            baseBandVersion = (String) localClass.getMethod("get", new Class[] {
                    String.class, String.class
            }).invoke(localObject, new Object[] {
                    "gsm.version.baseband", "no message"
            });
        } catch (Exception e) {

        }
        QRomLog.d("FlashStatus", "brand=" + brand + " DeviceName=" + deviceName + " BaseBandVer"
                + baseBandVersion);

    }

    /**
     * 重置状态并保存
     */
    public static void reset() {
        // Clears the step, both progress values and every download URL, MD5, size, path and
        // counter, then saves at once so a restart sees the cleared flow. Upload fields, device
        // fields, guid, the flags including recoveryFailed, frameworkMd5 and the brush-app fields
        // are kept.
        state = 0;
        animaState = 0;
        flashProgress = 0;
        adapterApkUrl = "";
        adapterApkMd5 = "";
        adapterApkSize = 0;
        adapterApkPath = "";
        adapterApkDownloaded = 0;
        adapterXposUrl = "";
        adapterXposMd5 = "";
        adapterXposSize = 0;
        adapterXposPath = "";
        adapterXposDownloaded = 0;
        totalDownloaded = 0;
        mergeUrl = "";
        mergeMd5 = "";
        mergeSize = 0;
        mergePath = "";
        mergeDownloaded = 0;
        downloadProgress = 0;
        save();
        ReduceAppsActivity.clearCheckedStates();

    }

    public static void applyPhoneMatch(PhoneMatchFilesRsp rsp) {
        // Copies the apk and xpose entries of the response, so rsp and both entries must be
        // non-null. Nothing is persisted until save is called.
        adapterApkUrl = rsp.stApkFiles.sUrl;
        adapterApkMd5 = rsp.stApkFiles.sMD5;
        adapterApkSize = rsp.stApkFiles.lFileSize;
        adapterXposUrl = rsp.stXposeFiles.sUrl;
        adapterXposMd5 = rsp.stXposeFiles.sMD5;
        adapterXposSize = rsp.stXposeFiles.lFileSize;
    }

    public static void applyBrushMerge(CheckBrushMergeRsp rsp) {
        // Overwrites the same apk fields as applyPhoneMatch with the TOSApp entry, then fills the
        // merge and brush-app fields. All three entries must be non-null.
        adapterApkUrl = rsp.stTOSAppFile.sUrl;
        adapterApkMd5 = rsp.stTOSAppFile.sMD5;
        adapterApkSize = rsp.stTOSAppFile.lFileSize;
        mergeUrl = rsp.stMergeFile.sUrl;
        mergeMd5 = rsp.stMergeFile.sMD5;
        mergeSize = rsp.stMergeFile.lFileSize;

        brushAppUrl = rsp.stBrushApp.sUrl;
        brushAppSize = rsp.stBrushApp.lFileSize;
        brushAppMd5 = rsp.stBrushApp.sMD5;
    }

    public static void save() {
        // Mode 0 is MODE_PRIVATE. Key spellings such as "AapterXposFileUrl" and "isadpter" must
        // match load exactly, so a rename must be made in both places or stored values are lost.
        // The boolean that commit returns is not checked.
        SharedPreferences.Editor localEditor = context.getSharedPreferences("flash_device", 0).edit();

        QRomLog.d("FlashStatus", "save data ...mState=" + state);
        localEditor.putInt("STATE", state);
        localEditor.putInt("ANIMASTATE", animaState);
        localEditor.putInt("downloadprogress", downloadProgress);
        localEditor.putInt("FlashProgress", flashProgress);
        localEditor.putString("AdapterApkFileUrl", adapterApkUrl);
        localEditor.putString("AdapterApkFileMd5", adapterApkMd5);
        localEditor.putLong("AdapterApkFileSize", adapterApkSize);
        localEditor.putString("AdapterApkFilePath", adapterApkPath);
        localEditor.putLong("AdapterApkFiledownloaded", adapterApkDownloaded);
        localEditor.putString("AapterXposFileUrl", adapterXposUrl);
        localEditor.putString("AdapterXposFileMd5", adapterXposMd5);
        localEditor.putLong("AdapterXposFileSize", adapterXposSize);
        localEditor.putString("AdapterXposFilePath", adapterXposPath);
        localEditor.putLong("AdapterXposFiledownloaded", adapterXposDownloaded);
        localEditor.putLong("totalFiledownloaded", totalDownloaded);
        localEditor.putString("AapterMergeFileUrl", mergeUrl);
        localEditor.putString("AdapterMergeFileMd5", mergeMd5);
        localEditor.putLong("AdapterMergeFileSize", mergeSize);
        localEditor.putString("AdapterMergeFilePath", mergePath);
        localEditor.putLong("AdapterMergeFiledownloaded", mergeDownloaded);
        localEditor.putString("sUploadUrl", uploadUrl);
        localEditor.putString("sUploadPath", uploadPath);
        localEditor.putString("guid", guid);
        localEditor.putString("brand", brand);
        localEditor.putString("androidVer", androidVersion);
        localEditor.putString("OriginPhoneVer", originPhoneVersion);
        localEditor.putString("BaseBandVer", baseBandVersion);
        localEditor.putString("Resolution", resolution);
        localEditor.putFloat("DensityRatio", densityRatio);
        localEditor.putString("DeviceName", deviceName);
        localEditor.putString("suPathString", suPathString);
        localEditor.putBoolean("is_xpose", isXpose);
        localEditor.putBoolean("isadpter", isAdapter);
        localEditor.putBoolean("recoveryFailed", recoveryFailed);
        localEditor.putString("FrameworkMd5", frameworkMd5);
        localEditor.commit();
    }

    public static void load() {
        SharedPreferences localSharedPreferences = context.getSharedPreferences("flash_device",
                Context.MODE_PRIVATE);
        // Missing keys fall back to 0 and empty strings, the same values reset leaves.
        state = localSharedPreferences.getInt("STATE", 0);
        animaState = localSharedPreferences.getInt("ANIMASTATE", 0);
        flashProgress = localSharedPreferences.getInt("FlashProgress", 0);
        downloadProgress = localSharedPreferences.getInt("downloadprogress", 0);
        adapterApkUrl = localSharedPreferences.getString("AdapterApkFileUrl", "");
        adapterApkMd5 = localSharedPreferences.getString("AdapterApkFileMd5", "");
        adapterApkSize = localSharedPreferences.getLong("AdapterApkFileSize", 0);
        adapterApkPath = localSharedPreferences.getString("AdapterApkFilePath", "");
        adapterApkDownloaded = localSharedPreferences.getLong("AdapterApkFiledownloaded", 0);
        adapterXposUrl = localSharedPreferences.getString("AapterXposFileUrl", "");
        adapterXposMd5 = localSharedPreferences.getString("AdapterXposFileMd5", "");
        adapterXposSize = localSharedPreferences.getLong("AdapterXposFileSize", 0);
        adapterXposPath = localSharedPreferences.getString("AdapterXposFilePath", "");
        adapterXposDownloaded = localSharedPreferences.getLong("AdapterXposFiledownloaded", 0);
        totalDownloaded = localSharedPreferences.getLong("totalFiledownloaded", 0);
        mergeUrl = localSharedPreferences.getString("AapterMergeFileUrl", "");
        mergeMd5 = localSharedPreferences.getString("AdapterMergeFileMd5", "");
        mergeSize = localSharedPreferences.getLong("AdapterMergeFileSize", 0);
        mergePath = localSharedPreferences.getString("AdapterMergeFilePath", "");
        mergeDownloaded = localSharedPreferences.getLong("AdapterMergeFiledownloaded", 0);
        uploadUrl = localSharedPreferences.getString("sUploadUrl", "");
        uploadPath = localSharedPreferences.getString("sUploadPath", "");
        guid = localSharedPreferences.getString("guid", "");
        suPathString = localSharedPreferences.getString("suPathString", "");
        isXpose = localSharedPreferences.getBoolean("is_xpose", false);
        isAdapter = localSharedPreferences.getBoolean("isadpter", false);
        recoveryFailed = localSharedPreferences.getBoolean("recoveryFailed", false);
        frameworkMd5 = localSharedPreferences.getString("FrameworkMd5", "");

        QRomLog.d("FlashStatus", "load data ...mState=" + state);

        // Any stored step outside 4, 7, 8, 10, 11, 12, 13 and 14 becomes 0, so only those steps
        // survive a restart.
        if ((state != 7) && (state != 8) && (state != 11) && (state != 4) && (state != 10)
                && (state != 13) && (state != 14) && (state != 12)) {
            state = 0;
        }
    }

    /**
     * 保存未发送的消息, arg2 固定为 0
     */
    public static void saveUnsentMsg(int imsgid, int imsgarg1) {
        // arg2 is always stored as 0. The static fields are not touched, so loadUnsentMsg must run
        // before they show the saved values.
        int imsgarg2 = 0;
        QRomLog.d("FlashStatus", "saveUnSendmsginfo msgid=" + imsgid + " arg1" + imsgarg1 + " arg2"
                + imsgarg2);

        SharedPreferences.Editor localEditor = context.getSharedPreferences("flash_device", 0).edit();
        localEditor.putBoolean("havesavemsg", true);
        localEditor.putInt("savemsgid", imsgid);
        localEditor.putInt("savemsgarg1", imsgarg1);
        localEditor.putInt("savemsgarg2", imsgarg2);
        localEditor.commit();
    }

    public static void resetUnsentMsg() {
        QRomLog.d("FlashStatus", "resetUnSendmsginfo");

        // Clears memory and preferences together, writing -1, which is also the default that
        // loadUnsentMsg uses.
        haveSavedMsg = false;
        savedMsgId = -1;
        savedMsgArg1 = -1;

        SharedPreferences.Editor localEditor = context.getSharedPreferences("flash_device", 0).edit();
        localEditor.putBoolean("havesavemsg", false);
        localEditor.putInt("savemsgid", -1);
        localEditor.putInt("savemsgarg1", -1);
        localEditor.putInt("savemsgarg2", -1);
        localEditor.commit();
    }

    public static void loadUnsentMsg() {
        QRomLog.d("FlashStatus", "loadSendmsginfo");

        SharedPreferences localSharedPreferences = context.getSharedPreferences("flash_device",
                Context.MODE_PRIVATE);
        // Missing keys give false and -1, matching what resetUnsentMsg writes.
        haveSavedMsg = localSharedPreferences.getBoolean("havesavemsg", false);
        savedMsgId = localSharedPreferences.getInt("savemsgid", -1);
        savedMsgArg1 = localSharedPreferences.getInt("savemsgarg1", -1);
        savedMsgArg2 = localSharedPreferences.getInt("savemsgarg2", -1);

        QRomLog.d("FlashStatus", "loadSendmsginfo savemsgid=" + savedMsgId + " arg1" + savedMsgArg1
                + " arg2" + savedMsgArg2);
    }

    public static void writeBackUpResult() {
        QRomLog.d("FlashStatus", "writeBackUpResult");

        File f = new File(backupResultPath);
        try {
            // createNewFile throws if the folder is missing; that failure and any write failure
            // are only logged.
            if (!f.exists()) {
                f.createNewFile();
            }
            // FileWriter truncates the file, so it ends up holding the single character '0', which
            // readBackUpResult turns into 0.
            FileWriter fileWriter = new FileWriter(f);
            BufferedWriter writer = new BufferedWriter(fileWriter);

            writer.write('0');
            writer.flush();
            writer.close();
        } catch (Exception e) {
            QRomLog.d("FlashStatus", "exception=" + e);
        }
    }

    /**
     * @return 备份结果文件中的数字, 文件不存在时为 -1
     */
    @SuppressWarnings("resource")
    public static int readBackUpResult() {
        int i = -1;
        File f = new File(backupResultPath);
        if (f.exists()) {
            try {
                // Only the first character counts: '0' gives 0, '7' gives 7, and an empty file
                // gives -1 - '0' = -49. A read failure keeps -1.
                i = new FileReader(f).read() - '0';
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    public static void deleteTempFiles() {
        File f1 = new File(systemZipPath);
        File f2 = new File(dataZipPath);
        File f3 = new File(backupResultPath);

        // Each file is deleted only if it exists, and the result of delete is ignored, so a
        // missing file is not an error.
        if (f1.exists()) {
            f1.delete();
        }

        if (f2.exists()) {
            f2.delete();
        }

        if (f3.exists()) {
            f3.delete();
        }
    }

    public static void deleteFiles() {
        // Removes the merge and TOSApp zips and, for each one, the file whose path adds ".bdcfg"
        // to it.
        ToolUtils.deleteFile(mergeFilePath);
        ToolUtils.deleteFile(tosAppZipPath);
        ToolUtils.deleteFile(mergeFilePath + ".bdcfg");
        ToolUtils.deleteFile(tosAppZipPath + ".bdcfg");
    }
}
