/*
 * Holds one crash record for reporting: the app package, the app version and the raw crash bytes.
 * The bytes stay null until setData is called.
 */
package qrom.component.statistic;

public class CrashItemData {
	private String appPkg;
	
	private String appVer;
	
	private byte[] data = null;

	public String getAppPkg() {
		return appPkg;
	}

	public void setAppPkg(String appPkg) {
		this.appPkg = appPkg;
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
	

}
