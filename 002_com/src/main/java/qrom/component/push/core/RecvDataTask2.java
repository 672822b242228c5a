/*
 * Passes a received buffer first to the connection callback set through setConnCallbackRef, if its
 * weak reference is still alive. It then passes the buffer to PushManager.dispatchRecvData tagged
 * as caller 1, a tag that goes to the logs and PushMsgCache.updateNetState.
 */
package qrom.component.push.core;

import qrom.component.push.net.ConnectionCallback;

final class RecvDataTask2 implements Runnable {
	final PushConnListener connCallback;
	final byte[] data;
	final int dataLen;

	RecvDataTask2(PushConnListener connCallback, byte[] data, int dataLen) {
		this.connCallback = connCallback;
		this.data = data;
		this.dataLen = dataLen;
	}

	@Override
	public final void run() {
		if (connCallback.owner.connCallbackRef != null) {
			if (connCallback.owner.connCallbackRef.get() != null)
				((ConnectionCallback) connCallback.owner.connCallbackRef.get())
						.onRecvData(data, dataLen);
		}
		connCallback.owner.dispatchRecvData(
				1, data,
				dataLen);
	}
}
