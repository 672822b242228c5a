/*
 * Single-method contract that answers whether dismissal is allowed right now.
 */
package com.tencent.flashtool.qrom.widget;

public interface DismissCheck {

    boolean canDismiss();
}
