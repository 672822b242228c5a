package qrom.component.statistic.basic.data;

/**
 * Broadcast actions the statistics listen for.
 */
public final class StatConstants {
    /**
     * The statistics tools' command to a running engine; its "tools_bundle_key" extra says what to
     * do (store the cache now, open a log, "true"/"false" to report now).
     */
    public static final String ACTION_STAT_TOOLS = "qrom.component.statistic.action.STAT_TOOLS";

    /**
     * The class only holds constants, and the private constructor keeps it from being
     * instantiated.
     */
    private StatConstants() {
    }
}
