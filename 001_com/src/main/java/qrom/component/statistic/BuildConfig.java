package qrom.component.statistic;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
