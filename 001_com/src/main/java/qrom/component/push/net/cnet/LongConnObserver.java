/*
 * Java peer of a native long-connection observer. The constructor creates the native object and
 * keeps its pointer, native code calls the four @CalledByNative hooks, and destory or finalize
 * frees it. The hooks do nothing here; subclasses override them.
 */
package qrom.component.push.net.cnet;

import org.chromium.base.CalledByNative;
import org.chromium.base.JNINamespace;

import qrom.component.push.base.utils.LogUtil;

@JNINamespace("push")
public class LongConnObserver
{
	/**
	 * Zero means there is no native object, either because nativeInit threw or because destory
	 * already ran.
	 */
	public int mNatviePtr = 0;
	
	public LongConnObserver(){
		try{
			mNatviePtr =  nativeInit();
		}
		catch(Throwable e)
		{
			LogUtil.LogW("LongConnObserver",e);
		}
	}
	@CalledByNative
	public  void onException(String data)
	{
	}
	@CalledByNative
	public   void onResponse(boolean success,byte[] buffer,int flag)
	{
	}
	@CalledByNative
	public  void onTimeout()
	{
	}
	@CalledByNative
	public   void onClose()
	{
	}
	public void destory(){
		try{
			if(mNatviePtr!=0){
				nativeDestory(mNatviePtr);
				mNatviePtr = 0;
			}
		}
		catch(Throwable e)
		{
			LogUtil.LogW("LongConnObserver",e);
		}
	}
	@Override
	protected void finalize() throws Throwable {
		try{
			destory();
		}
		catch(Throwable e){
			LogUtil.LogE("LongConnObserver", e);
		}
		finally{
			super.finalize();
		}
	}
	
	//JNI
	private native int nativeInit();
	private native   void nativeDestory(int nativenear);
}
