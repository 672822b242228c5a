package qrom.component.wup;

/**
 * Per-app settings of the WUP component. Each app supplies a subclass named
 * qrom.component.config.QRomWupConfig, which the component loads by class name.
 */
public abstract class QRomWupBaseConfig
{
  /**
   * The component creates subclasses by reflection, so each one needs an accessible no-argument
   * constructor.
   */
  public abstract String getAppPackageName();

  /** True to run against the test environment instead of the normal one. */
  public abstract boolean isRunTestForced();
}
