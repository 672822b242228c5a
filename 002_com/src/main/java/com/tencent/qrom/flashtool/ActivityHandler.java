/*
 * Turns messages into screen changes for FlashActivity. What values 0, 2, 3 and 4 each swap the
 * fragment at index 1 of activity.fragments into persion_detail_container, and 3 also starts a
 * device backup on it. What 1 refreshes the fragment at index 0, and 34 reloads the GIF for the
 * current FlashState.animaState. Any other value is ignored. Because each case reads
 * activity.fragments directly, messages must be handled before onDestroy clears the list and sets
 * it to null; only case 4 checks for null.
 */
package com.tencent.qrom.flashtool;

import android.app.Fragment;
import android.os.Handler;
import android.os.Message;

import com.tencent.qrom.flashtool.anim.AnimationStep;
import com.tencent.qrom.flashtool.anim.StepRegistry;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.view.BaseFlashFragment;

import qrom.component.log.QRomLog;

final class ActivityHandler extends Handler {
	
	final FlashActivity activity;

	ActivityHandler(FlashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		  case 2:
		        // commitAllowingStateLoss lets the swap run even after the activity has saved its
		        // state; if the activity is later restored, this change is not part of the saved
		        // state.
		        activity.getFragmentManager()
		                .beginTransaction()
		                .replace(
		                        R.id.persion_detail_container,
		                        (Fragment) activity.fragments.get(1))
		                .commitAllowingStateLoss();
		        break;
		        
        case 3:
                QRomLog.d("FlashActivity", "ENTER_FLASH_FRAGMENT_BY_DECOMPILE");
                activity.getFragmentManager()
                        .beginTransaction()
                        .replace(
                                R.id.persion_detail_container,
                                (Fragment) activity.fragments.get(1))
                        .commitAllowingStateLoss();
                // The cast relies on index 1 always holding a BaseFlashFragment;
                // FlashActivity.onCreate fills it with one of its two device fragment types.
                BaseFlashFragment fragment = (BaseFlashFragment) activity.fragments
                        .get(1);
                fragment.startBackupDevice();
                break;
				
			case 0:
				activity.getFragmentManager()
						.beginTransaction()
						.replace(
								R.id.persion_detail_container,
								(Fragment) activity.fragments.get(1))
						.commitAllowingStateLoss();
				break;
				
            case 1:
                ((BaseFlashFragment) activity.fragments.get(0))
                        .refreshView();
                break;
				
            case 4:
                // onDestroy sets the list to null, and this is the only case that checks for it.
                if (activity.fragments != null) {
                    activity.getFragmentManager()
                            .beginTransaction()
                            .replace(
                                    R.id.persion_detail_container,
                                    (Fragment) (activity.fragments.get(1)))
                            .commitAllowingStateLoss();
                }
                break;
				
			case 34:
				QRomLog.d("FlashActivity", "changeGifPlay");
				// The current GIF is stopped and recycled before the next step's resource is
				// loaded, so the old drawable is not left playing underneath.
				activity.removeCurrentGif();
				AnimationStep step = (AnimationStep) StepRegistry.steps
						.get(FlashState.animaState);
				activity.gifImageView.setBackgroundResource(step.gifRes);
				activity.gifImageView.addAnimationListener(activity);
				activity.gifImageView.setTarFramePos(-1);

				// 不循环的动画只播放一次
				if (!step.loop) {
					// The loop count is applied only when a drawable was actually created from the
					// new resource.
					if (activity.gifImageView.getGifDrawable() != null) {

						activity.gifImageView.getGifDrawable().setLoopCount(1);
					}
				}
				break;
				
			default:
				break;
		}
		return;
	}
}
