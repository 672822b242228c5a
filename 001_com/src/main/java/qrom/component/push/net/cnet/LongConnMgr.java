/*
 * Wraps a native long-lived TCP connection behind the ConnectionMgr interface. The constructor
 * prepares the environment and creates the native handle. It also creates an observer whose native
 * pointer is passed on connect, so native code reports events through
 * LongConnMgr$LongConnObserverImpl, which updates connInfo and the callback. Connect is serialized
 * on a lock, while send and close go straight to native code with the stored handle. The instance
 * listens on the event bus for EVENT_CLOSE_LC and closes the connection when it arrives; finalize
 * frees the native handle and unregisters.
 */
package qrom.component.push.net.cnet;

import android.os.Process;

import org.chromium.base.JNINamespace;

import qrom.component.push.base.events.EventConstans$ID;
import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.EnvInitializer;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.ConnectionCallback;
import qrom.component.push.net.ConnectionMgr;
import qrom.component.push.net.LongConnProxy$DO_LC_CONNECT_ST;

@JNINamespace("push")
public class LongConnMgr implements EventListener , ConnectionMgr{
	
	static final  String TAG = LongConnMgr.class.getSimpleName();
	
	/**
	 * Handle returned by nativeInit. It stays 0 if init threw, and destory resets it to 0 so the
	 * native object is freed once.
	 */
	private int nativeHandle = 0;

	ConnectionCallback callback = null;

	private LongConnObserver observer = null;

	ConnInfo connInfo = new ConnInfo();
	
	private Object lock = new Object();

	public boolean isConnected() {
		return connInfo.connected;
	}

	public LongConnMgr(ConnectionCallback cb) {
		EnvInitializer.init(AppContextHolder.getInstance().getContext());
		// If nativeInit throws, callback and observer stay null, so doLcConnect returns IP_NOK;
		// the event bus registration below still happens.
		try {
			nativeHandle = nativeInit();
			this.callback = cb;
			observer = new LongConnMgr$LongConnObserverImpl(this);
		} catch (Throwable t) {
			LogUtil.LogW(TAG,t);
		}
		
		EventBus2.getInstance().register(new EventConstans$ID[]{EventConstans$ID.EVENT_CLOSE_LC},this);
	}
	
	@Override
	public ConnInfo getConnInfo() {
		return connInfo;
	}

	@Override
	public LongConnProxy$DO_LC_CONNECT_ST doLcConnect(String ip, int port) {
		synchronized(lock){
			if (null == observer) {
				return LongConnProxy$DO_LC_CONNECT_ST.IP_NOK;
			}
			// The address and connected flag are set only when the native connect reports success;
			// on failure connInfo keeps its earlier values.
			if (doConnect(ip, port, observer.mNatviePtr)) {
				LogUtil.LogD(TAG,"dotcpConnect... ");
				connInfo.setAddress(ip, port);
				connInfo.connected = true;
				return LongConnProxy$DO_LC_CONNECT_ST.IP_OK;
			}
			return LongConnProxy$DO_LC_CONNECT_ST.IP_NOK;
		}			
	}

	@Override
	public int doLcSend(byte[] buffer) {

		DebugLog2.log("Tcp send " + buffer.length + " bytes");
		LogUtil.LogD(TAG,"Tcp send length=" + buffer.length + " bytes" + " pid="+Process.myPid()+" apnname="+NetworkUtil.getApnName());
			
		return doAsyncRequest(buffer);
	}

	public void doLcClose() {
		LogUtil.LogD(TAG,"dotcpClose... ");
		doClose();
	}
	@Override
	protected void finalize() throws Throwable {
		try{
			destory();
			EventBus2.getInstance().unregister(new EventConstans$ID[]{EventConstans$ID.EVENT_CLOSE_LC},this);
		}
		catch(Throwable e){
		    LogUtil.LogW(TAG, e);
		}
		finally{
			super.finalize();
		}
	}
	
    public boolean doConnect(String ip ,int port,int observerptr){
    	try{
    		return nativeDoConnect(nativeHandle, ip, port,observerptr); 
    	}
    	catch(Throwable e)
    	{
    		 LogUtil.LogW(TAG,e);
    		 return false;
    	}
    }
    
    /**
     * Returns whatever the native request returns, or -1 when the native call throws.
     */
    public int doAsyncRequest(byte[] buffer){
    	try{
    		return   nativeDoAsyncRequest(nativeHandle, buffer);
    	}
    	catch(Throwable e)
    	{
    		 LogUtil.LogW(TAG,e);
    		 return -1;
    	}
    }
    public void doClose(){
    	try{
    		nativeDoClose(nativeHandle);
    	}
    	catch(Throwable e)
    	{
    		 LogUtil.LogW(TAG,e);
    	}
    }
    public void destory(){
    	try{
    		// The guard makes a second call, such as finalize after an explicit destory, a no-op.
    		if(nativeHandle!=0){
    			nativeDestory(nativeHandle) ;
    			nativeHandle = 0;
    		}
    	}
    	catch(Throwable e)
    	{
    		 LogUtil.LogW(TAG,e);
    	}
    }
	@Override
	public String getListerName() {
		return LongConnMgr.class.getSimpleName();
	}
	@Override
	public void onNotify(EventMessage msg) {
		switch(msg.id){
			// Any other event id is ignored.
			case EVENT_CLOSE_LC:
				LogUtil.LogD(TAG, "kytest qrom.component.push.action.closeLc doClose");
				doClose();
				break;
		}
	}
	
	
	//JNI
	 private native int nativeInit();
	 private native boolean nativeDoConnect(int nativenear,String ip, int port ,int observerptr);
	 private native int nativeDoAsyncRequest(int nativenear,byte[] domain);
	 private native int nativeDoClose(int nativenear);
	 private native  void nativeDestory(int nativenear);
	
}
