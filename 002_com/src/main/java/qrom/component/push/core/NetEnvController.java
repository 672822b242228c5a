/*
 * Decides whether the push component uses the normal or the test network environment and stores
 * that choice as a net flag in UserInfo. checkAndLoadConfig instantiates a config class by
 * reflection and passes its test-forced setting to switchEnv, where a net_env entry in env.ini in
 * the data directory overrides it. When the resulting flag, 0 normal or 1 test, differs from the
 * stored one, the scene IP list and UserInfo are reset before the new flag is saved. createEnvFile
 * and deleteEnvFile write or remove that env.ini.
 */
package qrom.component.push.core;

import android.qrom.tcm.QRomTCMService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import qrom.component.push.TCMConfigBase;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.FileUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.wup.QRomWupBaseConfig;

/**
 * 关于内外网、env.ini文件等控制
 */
public class NetEnvController {
	private static final String TAG = NetEnvController.class.getSimpleName();
	
	private static NetEnvController instance = null;
	
	private String envFilePath = null;
	/**
	 * Starts true; only switchEnv changes it.
	 */
	private boolean isNormalEnv = true;
	
	public NetEnvController() {
		envFilePath = FileUtil.getDataDir() + File.separator + "env.ini";
	}
	
	public static NetEnvController getInstance() {
		if (instance == null) {
			synchronized (NetEnvController.class) {
				if(instance == null) {
					instance = new NetEnvController();
				}
			}
		}
		return instance;
	}
	
	public final boolean isNormalEnv() {
		LogUtil.LogD(TAG, "cur net flag mIsNormalEnv=" + this.isNormalEnv);
		return this.isNormalEnv;
	}
	
	private void switchEnv(boolean isNormalEnv) {
		this.isNormalEnv = isNormalEnv;
		// 检测env.ini文件
		File envFile = new File(envFilePath);
		LogUtil.LogD(TAG, "env.ini should path = " + envFilePath);
		// A present env.ini wins over the config value: net_env 0 selects normal, any other
		// integer selects test. An empty value, or a non-numeric one whose NumberFormatException
		// is logged, keeps the value passed in.
		if(envFile.isFile() && envFile.exists()){
			try {
				Map map = FileUtil.readIni(envFilePath);
				String netEnv = (String) map.get("net_env");
				LogUtil.LogD(TAG, "read env.ini net_env value=" + netEnv);
				if(!StringUtil2.isEmpty(netEnv)){
					int intNetEnv = Integer.valueOf(netEnv.trim()).intValue();
					if(intNetEnv != 0){
						this.isNormalEnv = false;
						LogUtil.LogD(TAG, "env.ini set mIsNormalEnv = false");
					}else{
						this.isNormalEnv = true;
						LogUtil.LogD(TAG, "env.ini set mIsNormalEnv = true");
					}
				}else{
					LogUtil.LogD(TAG, "read env.ini is null");
				}
			} catch (Throwable t) {
				LogUtil.LogE(TAG, t);
			}	
		}else {
			LogUtil.LogD(TAG, "env.ini file not found");
		}
		
		logAndWrite(TAG, "NetEnvCtrl doSwitch...");
		int curNetFlag;
		if (this.isNormalEnv) {
			curNetFlag = 0;
		}else {
			curNetFlag = 1;
		}
		
		// A change of flag clears the cached scene IPs and resets UserInfo before the new flag is
		// stored; a failing IP reset is logged and the UserInfo reset still runs.
		if(curNetFlag != UserInfo.getInstance().getNetFlag()){
			// 执行切换，需要清除IP列表
			LogUtil.LogD(TAG, "env.ini switch net, NetSceneIpInfo.getInstance().reset()");
			try{
				NetSceneIpInfo.getInstance().reset();
			}catch(Exception e){
				LogUtil.LogE(TAG, e);
			}

			UserInfo.getInstance().reset();
		}
		
		UserInfo.getInstance().setNetFlag(curNetFlag);
		
		if (this.isNormalEnv) {
			DebugLog.logMessage("切换到正式环境  mIsNormalEnv=true");
		}else {
			DebugLog.logMessage("切换到测试环境  mIsNormalEnv=false");
		}
		
		logAndWrite(TAG, "mIsNormalEnv=" + this.isNormalEnv);
	}
	
	/**
	 * 检测配置文件
	 */
	public final void checkAndLoadConfig() {
		String className = null;
		// Inside the framework and outside it, different config class names are loaded; the class
		// must exist and extend QRomWupBaseConfig, or a RuntimeException naming it is thrown.
		if (QRomTCMService.isInFramework()) {
			className = "qrom.component.config.QRomFrameWupConfig";
		} else {
			className = "qrom.component.config.QRomWupConfig";
		}

		QRomWupBaseConfig config = null;
		try {
			config = (QRomWupBaseConfig) Class.forName(className).newInstance();
			if (config != null) {
				LogUtil.LogD(TAG, "pushManager load QRomWupConfig class");
				LogUtil.LogD(TAG, "pushManager switch test net flag:"+config.isRunTestForced());
				// isRunTestForced true passes false, i.e. selects the test environment.
				switchEnv(!config.isRunTestForced());
				return;
			}
		} catch (Exception e) {
			throw new RuntimeException(
					"Missing class "
							+ className
							+ " (must implement the abstract class QRomWupBaseConfig) in package which is 'qrom.component.config'");
		}

		try {
			TCMConfigBase configBase = (TCMConfigBase) Class.forName(
					"qrom.component.config.QRomPushConfig").newInstance();
			LogUtil.LogD(TAG, "pushManager load QRomPushConfig class");
			if (configBase != null) {
				LogUtil.LogD(TAG, "pushManager switch test net flag:"+configBase.isSwitchedToTest());
				switchEnv(!configBase.isSwitchedToTest());
			}
		} catch (Exception e) {
			// do nothing
		}
	}
	
	/**
	 * Sends the message both to DebugLog2's written log and to LogUtil debug output.
	 */
	private static void logAndWrite(String tag, String log){
		DebugLog2.writeLog(log);
		LogUtil.LogD(tag, log);
	}
	
	/**
	 * Writes net_env=1, so the next switchEnv reads a nonzero value and selects test; returns
	 * false if the file cannot be created or written.
	 */
	public final boolean createEnvFile(){
		File envFile = new File(envFilePath);
		LogUtil.LogD(TAG, "NetEnvCtrl createFile 0");
		return createFileWith(envFile, "net_env=1");
	}
	
	/**
	 * Returns false both when env.ini is absent and when deletion fails.
	 */
	public final boolean deleteEnvFile(){
		File envFile = new File(envFilePath);
		if(envFile.exists()){
			LogUtil.LogD(TAG, "NetEnvCtrl deteteConfigFile");
			return envFile.delete();
		}
		return false;
	}
	
	/**
	 * Creates missing parent directories with the mkdirs result unchecked, creates the file if
	 * absent, then writes value; a null file or a createNewFile IOException gives false.
	 */
	private static boolean createFileWith(File targetFile, String value){
		if (targetFile != null) {
			// 创建所在目录
			File dir = targetFile.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			
			LogUtil.LogD(TAG, "NetEnvCtrl createFile 1");
			
			if (!targetFile.exists()) {
				try {
					targetFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}

			LogUtil.LogD(TAG, "NetEnvCtrl createFile");
			return writeToFile(targetFile, value);
		}
		return false;
	}
	
	/**
	 * FileWriter truncates dst, so value replaces earlier content; the writer is closed in finally
	 * either way, and any write error returns false.
	 */
	private static boolean writeToFile(File dst, String value){
		FileWriter fwriter = null;
		try {
			// 写入文件
			fwriter = new FileWriter(dst);
			fwriter.write(value);
			fwriter.flush();
			
			LogUtil.LogD(TAG, "NetEnvCtrl createFile wirtInfoToFile");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(fwriter != null){
				try {
					fwriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}
}
