/*
 * Runnable for long-connection data: it first hands the bytes to the owner's weakly held
 * ConnectionCallback when that is still reachable, then passes them to dispatchRecvData tagged
 * with source 1.
 */
package qrom.component.push.core;

import qrom.component.push.net.ConnectionCallback;

final class RecvDataTask2 implements Runnable
{
	final PushConnListener connCallback;
	final byte[] data;
	final int dataLen;

	RecvDataTask2(PushConnListener pushConnListener, byte[] data, int dataLen)
	{
		this.connCallback = pushConnListener;
		this.data = data;
		this.dataLen = dataLen;
	}

	@Override
	public final void run()
	{
		if(connCallback.owner.connCallbackRef != null && connCallback.owner.connCallbackRef.get() != null){
			((ConnectionCallback)connCallback.owner.connCallbackRef.get()).onLcResponse(data, dataLen);
		}
		connCallback.owner.dispatchRecvData(1, data, dataLen);
	}
}
