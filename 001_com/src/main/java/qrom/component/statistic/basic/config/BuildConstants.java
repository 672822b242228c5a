package qrom.component.statistic.basic.config;

/**
 * Values a build may fix in advance. Both are empty here: the package name comes from the app's
 * qrom.component.config.QRomStatConfig and the QUA is built from the running app.
 */
final class BuildConstants {
    /**
     * An empty value means the build fixed nothing, so the running app supplies the value.
     */
    static final String appPackageName = "";
    static final String quaValue = "";

    private BuildConstants() {
    }
}
