/*
 * Interface with one method reporting whether dismissal may proceed.
 */
package com.tencent.flashtool.qrom.widget;

public interface DismissCheckListener {
	boolean canDismiss();
}
