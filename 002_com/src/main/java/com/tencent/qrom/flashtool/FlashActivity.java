/*
 * Hosts the flashing screen: a fragment container, a particle and wave animation view, and a GIF
 * view whose animation follows FlashState.animaState. onCreate builds a two-entry fragment list
 * (index 0 guide, index 1 a device fragment chosen by FlashState.isXpose) and gives each fragment
 * the shared ActivityHandler, which later swaps or drives the fragments by message. onResume
 * rebuilds the particle renderer and its thread each time, onPause only clears their running
 * flags, and onDestroy releases every fragment and drops the list. Results from the restore and
 * login screens return through onActivityResult, where a login result is matched to a stored
 * session before either a silent login or a state reset. The options menu starts a system restore
 * once state, file and free-space checks pass.
 */
package com.tencent.qrom.flashtool;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.view.IWindowManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageButton;

import com.tencent.flashtool.qrom.app.AlertDialogBuilder;
import com.tencent.flashtool.qrom.widget.TipToast;
import com.tencent.qrom.account.core.AccountManager;
import com.tencent.qrom.account.core.BaseAccountManager;
import com.tencent.qrom.account.core.LoginAction;
import com.tencent.qrom.account.core.LoginAgentState;
import com.tencent.qrom.account.core.TypedResult;
import com.tencent.qrom.account.threading.ThreadUtils;
import com.tencent.qrom.flashtool.anim.AnimationStep;
import com.tencent.qrom.flashtool.anim.ParticleSystem;
import com.tencent.qrom.flashtool.anim.ParticleView;
import com.tencent.qrom.flashtool.anim.RenderThread;
import com.tencent.qrom.flashtool.anim.StepRegistry;
import com.tencent.qrom.flashtool.anim.WaveConfig;
import com.tencent.qrom.flashtool.anim.WaveRenderer;
import com.tencent.qrom.flashtool.config.FlashConfig;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ToolUtils;
import com.tencent.qrom.flashtool.view.BaseFlashFragment;
import com.tencent.qrom.flashtool.view.FlashDeviceFragment;
import com.tencent.qrom.flashtool.view.FlashDeviceFragment2;
import com.tencent.qrom.flashtool.view.GuideFragment;
import com.tencent.qrom.gif.AnimationListener;
import com.tencent.qrom.gif.GifDrawable;
import com.tencent.qrom.gif.GifImageView;

import flashtool.android.actionmode.ActionBarActivityBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public class FlashActivity extends ActionBarActivityBase implements AnimationListener {

    /**
     * Positions are fixed: index 0 is the guide fragment and index 1 the device fragment.
     * ActivityHandler, RestoreClickListener and SilentLoginCallback all read these positions
     * directly. The list is set to null in onDestroy.
     */
    List fragments = new ArrayList();

    /**
     * Starts at 0 and becomes 1 when FlashService.initialized is set, which decides the fragment
     * onCreate shows first.
     */
    int currentFragmentIndex = 0;// 当前fragment下标

    /**
     * Handed to both fragments through their messageHandler field, so messages they send through
     * it, and this activity's own sendEmptyMessage calls, are handled by ActivityHandler.
     */
    private Handler mHandler = new ActivityHandler(this);

    /**
     * Registered for ACTION_BATTERY_CHANGED in onCreate and unregistered in onDestroy. The two
     * calls must stay paired, because unregisterReceiver throws for a receiver that is not
     * registered.
     */
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    private AssetManager assets;
    /**
     * ActivityHandler case 34 also replaces this view's resource, so it must be assigned in
     * onCreate before any message 34 is handled.
     */
    public GifImageView gifImageView;

    @Override
    protected void onCreate(Bundle bundle) {
        long startTime = System.currentTimeMillis();
        super.onCreate(bundle);
        // requestFeature must come before setContentView, otherwise the window throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        getCompatActionBar().initBar();
        getCompatActionBar().setTitle("");

        setContentView(R.layout.item_main);

        registerReceiver(batteryReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        FlashState.loadUnsentMsg();
        assets = this.getAssets();
        GuideFragment guidFragment = new GuideFragment();
        guidFragment.messageHandler = mHandler;
        fragments.add(guidFragment);

        // Both device fragment types receive the same handler, so later messages behave the same
        // whichever one sits at index 1.
        if (FlashState.isXpose) {
            FlashDeviceFragment deviceFragment = new FlashDeviceFragment();
            deviceFragment.messageHandler = mHandler;
            fragments.add(deviceFragment);
        } else {
            FlashDeviceFragment2 deviceFragment = new FlashDeviceFragment2();
            deviceFragment.messageHandler = mHandler;
            fragments.add(deviceFragment);
        }

        if (FlashService.initialized) {
            currentFragmentIndex = 1;
        }

        // Shows the fragment picked by currentFragmentIndex. Any later switch to index 1 goes
        // through ActivityHandler messages.
        getFragmentManager().beginTransaction()
                .replace(R.id.persion_detail_container,
                        (Fragment) fragments.get(currentFragmentIndex))
                .commitAllowingStateLoss();

        particleView = (ParticleView) findViewById(R.id.anim_view);
        particleView.setZOrderOnTop(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored as width*height; for example, a 1080 by 1920 display gives "1080*1920".
        FlashState.resolution = metrics.widthPixels + "*" + metrics.heightPixels;
        FlashState.densityRatio = metrics.density;

        gifImageView = (GifImageView) findViewById(R.id.gifImageView);

        AnimationStep step = null;
        // FlashApplication sets haveTask when the saved state is 7 or 8. In that case the first
        // registered step is used, whatever animaState holds.
        if (FlashDeviceFragment2.haveTask) {
            step = (AnimationStep) StepRegistry.steps.get(0);
        } else {
            step = (AnimationStep) StepRegistry.steps.get(FlashState.animaState);

        }

        QRomLog.d("FlashActivity", "oncreate FlashStatus.manimstate=" + FlashState.animaState);
        // 动画状态为6或15时直接显示下载完成的背景
        if (FlashState.animaState == 6
                || FlashState.animaState == 15) {
            gifImageView.setBackgroundResource(R.drawable.backup_download_complete);
        } else {
            gifImageView.setBackgroundResource(step.gifRes);
        }
        // Registering as listener means onAnimationAtTarFrame runs at the target frame and can
        // chain to the step's next GIF.
        gifImageView.addAnimationListener(this);
        gifImageView.setTarFramePos(-1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        QRomLog.d("FlashActivity", "requestCode=" + requestCode);
        switch (requestCode) {

            case 0:
                QRomLog.d("FlashActivity", "BETWEEN_MANIN_GUID_ACTIVITY");
                break;

            // 从备份还原界面返回,回到线刷主界面
            case 1:
                QRomLog.d("FlashActivity", "BETWEEN_MANIN_REDUCE_ACTIVITY");
                // The device fragment is re-entered only when FlashState.state is 2: message 0
                // does a plain swap under isXpose, otherwise message 3 swaps and also starts a
                // backup. Message 34 then reloads the GIF for the current animaState in either
                // case.
                if (FlashState.state == 2) {
                    if (FlashState.isXpose) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                }
                mHandler.sendEmptyMessage(34);
                break;

            case 2: {
                // The login manager's result handling is inlined here to build a TypedResult.
                // Status 0 means a matching session that finished with RESULT_OK, 1 means a
                // matching session with any other result code, and -1 means the session id is
                // invalid, missing or opened for another request code.
                FlashConfig loginManager = FlashApplication.getInstance().loginManager;
                ThreadUtils.ensureMainThread();
                loginManager.checkInit();
                int sessionId;
                // When there is no data or no extra, sessionId is -1, and the result is dropped
                // with status -1.
                if (data != null) {
                    sessionId = data.getIntExtra("activity_session_id", -1);
                } else {
                    sessionId = -1;
                }
                TypedResult handleActivityResult;
                if (sessionId <= 0) {
                    QRomLog.d(BaseAccountManager.TAG,
                            "handleActivityResult sessionId=" + sessionId
                            + ", is not a requestActivity session! drop it");
                    handleActivityResult = new TypedResult(-1, null, LoginAction.Unkown);
                } else {
                    LoginAgentState session = (LoginAgentState) loginManager.loginAgentStates.get(sessionId);
                    if (session == null) {
                        QRomLog.e(BaseAccountManager.TAG,
                                "handleActivityResult session not found! Api use maybe not right!");
                        handleActivityResult = new TypedResult(-1, null, LoginAction.Unkown);
                    } else {
                        // The session is removed as soon as it is found, before it is checked, so
                        // the same session id cannot be matched a second time.
                        loginManager.loginAgentStates.remove(sessionId);
                        // session.status holds the request code the session was opened with. For
                        // example, a session stored with 2 matches, because this case only runs
                        // for requestCode 2, while a session stored with 5 gives status -1.
                        if (session.status != requestCode) {
                            QRomLog.e(BaseAccountManager.TAG,
                                    "handleActivityResult session'requestCode=" + session.status
                                    + " is not expected for requestCode=" + requestCode);
                            handleActivityResult = new TypedResult(-1, null, LoginAction.Unkown);
                        } else if (resultCode == -1) {
                            if (session.action == LoginAction.LogIn) {
                                AccountManager accountManager = loginManager.accountManager;
                                ThreadUtils.ensureMainThread();
                                accountManager.refreshAccount();
                            } else if (session.action == LoginAction.Logout) {
                                AccountManager accountManager = loginManager.accountManager;
                                ThreadUtils.ensureMainThread();
                                accountManager.refreshAccount();
                            }
                            handleActivityResult = new TypedResult(0, session.payload, session.action);
                        } else {
                            // Any other result code, such as RESULT_CANCELED (0), gives status 1.
                            handleActivityResult = new TypedResult(1, session.payload, session.action);
                        }
                    }
                }
                QRomLog.d("FlashActivity", "BETWEEN_MANIN_LOGIN_ACTIVITY");
                // Only status 0 leads to a silent login, and SilentLoginCallback continues from
                // there. Both -1 and 1 set the state to 0, reset FlashState and set the progress
                // button to visibility (true, false, false).
                if (handleActivityResult.status == 0) {
                    QRomLog.d("FlashActivity", "Login Succ");
                    loginManager.silenceLogin(new SilentLoginCallback(this));
                } else {
                    QRomLog.d("FlashActivity", "Login Fail");
                    FlashState.state = 0;
                    FlashState.reset();
                    FlashDeviceFragment2.progressButton.setVisibilityState(true, false, false);
                }
                break;
            }

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the running flags are cleared; no thread is joined. onResume creates a new
        // RenderThread instead of restarting this one, because a finished Java thread cannot be
        // started again.
        if (particleView != null) {
            particleView.running = false;
            if (particleView.renderThread != null) {
                particleView.renderThread.running = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stays false from here until onDestroy sets it back; onPause does not change it.
        FlashService.enabled = false;
        getCompatActionBar().refresh();
        if (particleView != null) {
            try {
                // Scales an 800 ms base by the window manager's animation scale at index 1; for
                // example, a scale of 0.5 gives 400. If the call fails, the previous static value
                // stays in place.
                ParticleView.animationDuration = (int) (IWindowManager.Stub.asInterface(ServiceManager.getService("window"))
                        .getAnimationScale(1) * 800.0F);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new ParticleSystem, RenderThread and pair of WaveRenderers are built on every
            // resume, so particle and wave state from the previous foreground period is discarded.
            particleView.getHolder().addCallback(particleView);
            particleView.particles = new ParticleSystem();
            particleView.renderThread = new RenderThread(particleView, particleView.getHolder());
            particleView.waveFront = new WaveRenderer(535818127, particleView.density, WaveConfig.waveAmpLight,
                    WaveConfig.waveFactorLight, 300.0F, true);
            particleView.waveBack = new WaveRenderer(522161967, particleView.density, WaveConfig.waveAmpDark,
                    WaveConfig.waveFactorDark, 0.0F, false);
            // A freshly constructed thread is never alive, so start runs once on each resume.
            if (particleView.renderThread != null && !particleView.renderThread.isAlive()) {
                particleView.renderThread.start();
            }
            particleView.running = true;
            // Restarts the animation clock, which is kept in a static field of ParticleView.
            ParticleView.startTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlashService.enabled = true;

        // Each fragment is released before the list is cleared and set to null. Any
        // ActivityHandler message handled after this point finds a null list.
        Iterator it1 = fragments.iterator();
        while (it1.hasNext()) {
            BaseFlashFragment fragment = (BaseFlashFragment) it1.next();
            fragment.release();
        }
        this.unregisterReceiver(batteryReceiver);
        fragments.clear();
        fragments = null;
        // particleView is static, so clearing it here stops the class from holding on to this
        // destroyed activity's view.
        particleView = null;
        removeCurrentGif();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        QRomLog.d("FlashActivity", "onOptionsItemSelected");
        // Every menu item leads to the same restore flow; the selected item is never inspected.
        File localFile = new File(FlashState.systemZipPath);
        // First gate: while retryCount is below 20 and pendingDialogState is neither 1 nor 2, only
        // the battery-low toast is shown. For example, retryCount 5 with pendingDialogState 0
        // shows the toast, while retryCount 20 moves on to the file and space checks.
        if (FlashDeviceFragment2.retryCount < 20
                && FlashDeviceFragment2.pendingDialogState != 1
                && FlashDeviceFragment2.pendingDialogState != 2) {
            TipToast.makeText(FlashActivity.this, R.string.battery_low_restore_note).show();
        } else {
            long freeSpace = ToolUtils.getExternalFreeSpace();
            QRomLog.d("FlashActivity", "remainder_space_sd=" + freeSpace);
            if (!localFile.exists()) {
                TipToast.makeText(FlashActivity.this,
                        R.string.backupfile_not_exist_note)
                        .show();
            } else if (freeSpace < 314572800L) {
                TipToast
                        .makeText(FlashActivity.this,
                                R.string.space_full_restore_note)
                        .show();
            } else {
                String rString = FlashActivity.this.getResources().getString(
                        R.string.restore_system_note);
                // Item 0 is restore and item 1 is cancel; RestoreClickListener acts only on
                // position 0.
                String[] arrayOfString = new String[2];
                arrayOfString[0] = FlashActivity.this.getString(R.string.restore_system);
                arrayOfString[1] = FlashActivity.this.getString(R.string.cancel);
                AlertDialogBuilder builder = new AlertDialogBuilder(
                        FlashActivity.this, (byte) 0).setTitle(rString).setItems(
                        arrayOfString, new RestoreClickListener(this));
                builder.showDialog();
            }
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The restore menu is enabled only when ro.qrom.build.brand is "tos". On any other build,
        // the overflow button shows a transparent image, the overflow is disabled and the restore
        // item is disabled.
        boolean equals = SystemProperties.get("ro.qrom.build.brand", "").equals("tos");

        if (equals) {
            ((ImageButton) getCompatActionBar().getOverflowButton())
                    .setImageResource(R.drawable.ic_menu_moreoverflow);
        } else {
            ((ImageButton) getCompatActionBar().getOverflowButton())
                    .setImageResource(R.color.transparent);
        }

        getCompatActionBar().setOverflowEnabled(equals);
        menu.findItem(R.id.restore).setEnabled(equals);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Stops the GIF only if it is running and recycles it only if it is not already recycled, and
     * skips a null drawable, so repeated calls do no extra work. Used by ActivityHandler case 34,
     * onAnimationAtTarFrame and onDestroy.
     */
    public final void removeCurrentGif() {
        QRomLog.d("FlashActivity", "removeCurrentGif");
        GifDrawable drawable = gifImageView.getGifDrawable();
        if (drawable != null) {
            if (drawable.isRunning()) {
                QRomLog.d("FlashActivity", "gifImageView.stop()");
                gifImageView.stop();
            }

            if (!drawable.isRecycled()) {
                QRomLog.d("FlashActivity", "gifImageView.recycle()");
                gifImageView.recycle();
            }
        }
    }

    @Override
    public void onAnimationAtTarFrame() {
        QRomLog.d("FlashActivity", "onAnimationAtTarFrame");
        AnimationStep step = null;

        step = (AnimationStep) StepRegistry.steps.get(FlashState.animaState);

        if (step.nextGifRes != 0) {
            int tempFlashStag = step.nextGifRes;
            removeCurrentGif();
            gifImageView.setBackgroundResource(tempFlashStag);
            gifImageView.addAnimationListener(this);
            gifImageView.setTarFramePos(-1);

            if (step.nextState != -1) {
                FlashState.animaState = step.nextState;
            }
        }
    }

    /**
     * Static, so it outlives a single activity instance. It is assigned from the layout in
     * onCreate, null-checked in onPause and onResume, and cleared in onDestroy.
     */
    static ParticleView particleView;
}
