/*
 * Java side of a native long connection. The constructor creates a native instance and an
 * observer, doLcConnect opens the connection through them, and doLcSend passes bytes to the native
 * async request. doLcClose or an EVENT_CLOSE_LC event closes the connection. Each native wrapper
 * catches any Throwable, logs it and falls back to false or -1, and finalize releases the native
 * instance and unregisters from EventCenter.
 */
package qrom.component.push.net.cnet;

import android.os.Process;

import qrom.component.push.base.events.EventCenter;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.EnvInitializer;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.ConnectionCallback;
import qrom.component.push.net.ConnectionMgr;
import qrom.component.push.net.LongConnProxy;

public class LongConnMgr implements EventListener, ConnectionMgr {
    static final String TAG = LongConnMgr.class.getSimpleName();
    /**
     * Handle returned by nativeInit and passed to every native call; 0 means it was never created
     * or destory already released it.
     */
    private int mNatviePtr = 0;
    ConnectionCallback callback = null;
    private LongConnObserver mLongConnObserver = null;
    /**
     * Serialises doLcConnect, so the native connect and the connInfo update of two callers never
     * interleave.
     */
    private Object mDo_LC_Connect_Lock;
    ConnInfo connInfo;
    
    /**
     * If nativeInit or the observer creation throws, the error is only logged and
     * mLongConnObserver stays null, which makes doLcConnect return IP_NOK. The EVENT_CLOSE_LC
     * registration still happens.
     */
    public LongConnMgr(ConnectionCallback connectionCallback ){
        this.connInfo = new ConnInfo();
        this.mDo_LC_Connect_Lock = new Object();
        EnvInitializer.init(AppContextHolder.getInstance().getContext());
        try{
            this.mNatviePtr = this.nativeInit();
            this.callback = connectionCallback;
            this.mLongConnObserver = new LongConnObserverImpl(this);
        }catch(Throwable t){
            LogUtil.LogW(TAG, t);
        }
        EventCenter.getInstance().register(new EventConstans.ID[]{EventConstans.ID.EVENT_CLOSE_LC}, this);
    }
    
    public boolean isConnected(){
        return this.connInfo.connected;
    }
    
    @Override
    public ConnInfo getConnInfo() {
        return this.connInfo;
    }
    
    @Override
    public LongConnProxy.DO_LC_CONNECT_ST doLcConnect( final String host_ip, final int port ){
        LongConnProxy.DO_LC_CONNECT_ST ret;
        synchronized(this.mDo_LC_Connect_Lock){
            if(mLongConnObserver != null){
                // The native connect receives the observer's native handle, not the Java observer
                // object.
                int observerPtr = mLongConnObserver.mNatviePtr;
                if(this.doConnect(host_ip, port, observerPtr)){
                    LogUtil.LogD(TAG, "dotcpConnect... ");
                    // connInfo changes only on success, so a failed connect leaves the previous
                    // address and connected flag as they were.
                    this.connInfo.setAddress(host_ip, port);
                    this.connInfo.connected = true;
                    ret = LongConnProxy.DO_LC_CONNECT_ST.IP_OK;
                }else{
                    ret = LongConnProxy.DO_LC_CONNECT_ST.IP_NOK;                    
                }
            }else{
                ret = LongConnProxy.DO_LC_CONNECT_ST.IP_NOK;                    
            }
        } 
        return ret;       
    }
    
    @Override
    public int doLcSend (byte[] sendData){
        int ret;
        DebugLog.trace("Tcp send " + sendData.length + " bytes");
        LogUtil.LogD(TAG, "Tcp send length=" + sendData.length + " bytes" + " pid=" + Process.myPid() + " apnname=" +NetworkUtil.getApnName());
        ret = this.doAsyncRequest(sendData);
        return ret;
    }
    
    public void doLcClose(){
        LogUtil.LogD(TAG, "dotcpClose... ");
        doClose(); 
    }
    
    @Override
    protected void finalize() throws Throwable {
        try{
            this.destory();
            EventCenter.getInstance().unregister(new EventConstans.ID[]{EventConstans.ID.EVENT_CLOSE_LC}, this);
        }catch(Throwable t){
            LogUtil.LogW(TAG, t);
        }finally {
            super.finalize();
        }
        
    }
    
    public boolean doConnect(String str, int port, int observ) {
        boolean ret;
        try {
            ret = this.nativeDoConnect(this.mNatviePtr, str, port, observ);
        } catch (Throwable t) {
            LogUtil.LogW(TAG, t);
            ret = false;
        }
        return ret;
    }
    
    public int doAsyncRequest(byte[] sendData) {
        int ret = -1;
        try {
            ret = this.nativeDoAsyncRequest(this.mNatviePtr, sendData);
        } catch (Throwable t) {
            LogUtil.LogW(TAG, t);
        }
        return ret;      
    }
    
    public void doClose() {
        try {
            this.nativeDoClose(this.mNatviePtr);
        } catch (Throwable t) {
            LogUtil.LogW(TAG, t);
        }
    }
    
    public void destory() {
        try {
            // The zero check and the reset to 0 mean that repeated destory calls, including the
            // one from finalize, free the native instance only once.
            if (this.mNatviePtr != 0) {
                this.nativeDestory(this.mNatviePtr);
                this.mNatviePtr = 0;
            }
        } catch (Throwable t) {
            LogUtil.LogW(TAG, t);
        }
    }
    
    @Override
    public String getListerName() {
        return LongConnMgr.class.getSimpleName();
    }

    /**
     * Only EVENT_CLOSE_LC is acted on; it closes the connection like doLcClose but without that
     * method's log line, and other ids are ignored.
     */
    @Override
    public void onNotify(EventMessage msg) {
        switch(msg.id){
            case EVENT_CLOSE_LC:{
                LogUtil.LogD(TAG,"kytest qrom.component.push.action.closeLc doClose");
                this.doClose();
                break;
            }
            default:
                break;
        }
    }
    
    private native int nativeInit();
    private native void nativeDestory(int ptr);
    private native boolean nativeDoConnect(int ptr, String serHost, int servPort, int observer);
    private native int nativeDoClose(int ptr);
    private native int nativeDoAsyncRequest(int ptr, byte[] sendData);
}
