/*
 * Forwards native long-connection events from the observer to the owning manager. Exceptions and
 * timeouts close the native connection before the callback runs. A response marks the connection
 * live, and a close clears the stored address and connected flag. Each callback is skipped when
 * the manager has none.
 */
package qrom.component.push.net.cnet;

import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.LogUtil;

public class LongConnMgr$LongConnObserverImpl extends LongConnObserver
{
  final LongConnMgr manager;

  public LongConnMgr$LongConnObserverImpl(LongConnMgr ctx)
  {
    super();
    this.manager=ctx;
  }

  @Override
  public  void onException(String data)
  {
    manager.doClose();
    
    if (manager.callback != null)
      manager.callback.onLcException(data);
  }

  @Override
  public  void onResponse(boolean success , byte[] buffer , int longdataflag)
  {
	try {
		DebugLog2.log("Tcp recive " + buffer.length + " bytes");
		// Any received data marks the link live; the success flag is not consulted here.
		manager.connInfo.connected = true;
	
		if (manager.callback != null)
			manager.callback.onLcResponse(buffer, longdataflag);
	} catch (Throwable t) {
		LogUtil.LogW(LongConnMgr.TAG, t);
	}
  }

  @Override
  public  void onTimeout()
  {
    manager.doClose();

    if (manager.callback != null)
      manager.callback.onLcTimeout();
  }

  @Override
  public  void onClose()
  {
    manager.connInfo.ip = null;
    manager.connInfo.port = 0;
    manager.connInfo.connected = false;
    if (manager.callback != null)
      manager.callback.onLcClose();
  }
}
