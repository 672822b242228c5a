/*
 * Receives a model-check reply, whose type depends on FlashState.isXpose, or its failure.
 */
package com.tencent.qrom.flashtool.wup.check;

public interface CheckModelListener {

	void onCheckModel(Object result);

	void onCheckModelError();

}
