/*
 * Stores three registration strings, token, qua and guid, in slots 1, 2 and 3 of an ObjectStore on
 * registerinfo.dat in the app data directory. Every read or write opens a new ObjectStore on that
 * path, so this class holds no values between calls; clear deletes the whole file, emptying all
 * slots at once.
 */
package qrom.component.push.common.storage;

import android.content.Context;

import java.io.File;

import qrom.component.push.base.storage.ObjectStore;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.FileUtil;
import qrom.component.push.base.utils.LogUtil;

/**
 * 注册信息存储，按slot读写
 */
public class RegisterInfo {
	private static RegisterInfo instance = null;

	// 文件路径
	private String path = "";

	// 私有构造函数
	private RegisterInfo(String path) {
		this.path = path;
	}

	/**
	 * 获取实例
	 * 
	 * @return RegisterInfo
	 */
	public static RegisterInfo getInstance() {

		// Lazy double-checked singleton; if no context is registered, the Throwable is logged as a
		// warning, null is returned, and later calls retry.
		if (null == instance) {
			synchronized (RegisterInfo.class) {
				if (null == instance) {
					try {
						Context context = AppContextHolder.getInstance().getContext();
						if (context == null) {
							throw new IllegalAccessException("context cannt be null");
						}

						String path = FileUtil.getDataDir(context).getAbsolutePath() + File.separator
								+ "registerinfo.dat";

						instance = new RegisterInfo(path);
					} catch (Throwable t) {
						LogUtil.LogW("RegisterInfo", t);
					}
				}
			}
		}

		return instance;
	}

	/**
	 * 设置slot 1
	 * 
	 * @param slot1
	 *            String
	 */
	public final void setToken(String slot1) {
		writeValue(1, slot1);
	}

	/**
	 * 获取slot 1
	 * 
	 * @return String
	 */
	public final String getToken() {
		// Returns null when slot 1 is empty or holds a non-String value; read errors propagate
		// from readValue.
		String retString = null;

		Object obj = readValue(1);

		if (null != obj && obj instanceof String) {
			retString = (String) obj;
		}

		return retString;
	}

	/**
	 * 设置slot 2
	 * 
	 * @param slot2
	 *            String
	 */
	public final void setQua(String slot2) {
		writeValue(2, slot2);
	}

	/**
	 * 获取slot 2
	 * 
	 * @return String
	 */
	public final String getQua() {

		String retString = null;

		Object obj = readValue(2);

		// Same null-or-String rule as getToken, applied to slot 2.
		if (null != obj && obj instanceof String) {
			retString = (String) obj;
		}

		return retString;
	}

	/**
	 * 设置slot 3
	 * 
	 * @param slot3
	 *            String
	 */
	public final void setGuid(String slot3) {
		writeValue(3, slot3);
	}

	/**
	 * 获取slot 3
	 * 
	 * @return String
	 */
	public final String getGuid() {
		String retString = null;

		Object obj = readValue(3);

		// Same null-or-String rule, applied to slot 3.
		if (null != obj && obj instanceof String) {
			retString = (String) obj;
		}

		return retString;
	}

	/**
	 * 删除文件
	 */
	public final void clear() {
		File file = new File(path);

		if (file.exists()) {
			// The result of delete is ignored, so a failed delete leaves the old slots readable.
			file.delete();
		}
	}

	/**
	 * 写入
	 * 
	 * @param position
	 *            int :1 2 3
	 * @param value
	 *            Object : value
	 */
	private void writeValue(int position, Object value) {
		// Write failures are swallowed, so setters give no sign that a value was not stored.
		try {
			ObjectStore objectStore = new ObjectStore(path);

			objectStore.setValue(position, value);
		} catch (Exception e) {
			// Do nothing
		}
	}

	/**
	 * 读出
	 * 
	 * @param position
	 *            int ：1 2 3
	 * @return Object
	 */
	private Object readValue(int position) {

		Object object = null;

		// Unlike writeValue, any Throwable from ObjectStore is rethrown unchanged, so the getters
		// can throw.
		try {
			ObjectStore objectStore = new ObjectStore(path);
			object = objectStore.getValue(position);
		} catch (Throwable t) {
			throw t;
		}

		return object;
	}
}
