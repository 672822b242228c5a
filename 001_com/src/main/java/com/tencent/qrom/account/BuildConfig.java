package com.tencent.qrom.account;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
