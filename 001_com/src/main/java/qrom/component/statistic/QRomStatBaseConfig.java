/*
 * Subclasses must supply the package name, while the deprecated getAppVersion returns null.
 */
package qrom.component.statistic;

public abstract class QRomStatBaseConfig{
	
	@Deprecated
	public String getAppVersion() {
		return null;
	}
	
	/**
	 * 获取包名
	 */
	public abstract String getAppPackageName();
}
