/*
 * Style tags for dialog buttons; the builder's shown setters use BTN_NORMAL.
 */
package com.tencent.flashtool.qrom.app;

public enum ButtonStyle {
    BTN_NORMAL,
    BTN_RED,
    BTN_BLUE
}
