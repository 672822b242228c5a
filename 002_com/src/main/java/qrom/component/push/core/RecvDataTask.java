/*
 * Posted by PushManager.onRecvData to dispatch received bytes on the worker thread, tagged with
 * caller 2.
 */
package qrom.component.push.core;

final class RecvDataTask implements Runnable {
   final PushManager owner;
   final byte[] data;
   final int length;

   RecvDataTask(PushManager pushManager, byte[] data, int length) {
      this.owner = pushManager;
      this.data = data;
      this.length = length;
   }

   @Override
   public final void run() {
      owner.dispatchRecvData(2, data, length);
   }
}
