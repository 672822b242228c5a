/*
 * Java peer of a native short-connection observer, built the same way as the long-connection one.
 * The constructor stores the native pointer, native code calls the hooks, and destory or finalize
 * releases the native object once.
 */
package qrom.component.push.net.cnet;

import org.chromium.base.CalledByNative;
import org.chromium.base.JNINamespace;

import qrom.component.push.base.utils.LogUtil;

@JNINamespace("push")
public class ShortConnObserver
{
	 public int mNativeShortConnObserverPtr = 0;
	 
	 public ShortConnObserver(){
		 try{
			 mNativeShortConnObserverPtr =  nativeInit();
		 }
		 catch(Throwable t)
		 {
			 LogUtil.LogW("ShortConnObserver", t);
		 }
	 }
	 @CalledByNative
	 public void onException(String data)
	 {
		
	 }
	 @CalledByNative
	 public void onResponse(boolean success, byte[] buffer, int flag)
	 {
		 
	 }
	 
	 @CalledByNative
	 public boolean onReceive(String tag)
	 {
		 // The base hook accepts every tag by returning true.
		 return true;
	 }

	 @CalledByNative
	 public void onTimeout()
	 {
		 
	 }
	 @CalledByNative
	 public void onClose()
	 {
		 
	 }
	 public void destory()
		{
			try{
				// Resetting the pointer to 0 keeps a second destory, for example from finalize,
				// from freeing the native object twice.
				if(mNativeShortConnObserverPtr!=0){
					nativeDestory(mNativeShortConnObserverPtr);
					mNativeShortConnObserverPtr = 0;
				}
			}
			catch(Throwable e)
			{
				LogUtil.LogW("ShortConnObserver",e);
			}
		}
		@Override
		protected void finalize() throws Throwable {
			try{
				
				LogUtil.LogD("ShortConnObserver", "ShortConnObserver finalize...");
				destory();
			}
			catch(Throwable t){
				t.printStackTrace();
			}
			finally{
				super.finalize();
			}
		}
	 
	 //JNI
	 private native int nativeInit();
		private native   void nativeDestory(int nativenear);
	
}
