package com.tencent.flashtool.qrom.preference;

/**
 * A group of preferences that opens as a screen of its own.
 */
public final class PreferenceScreen extends PreferenceGroup {
}
