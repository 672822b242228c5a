/*
 * Runs the full-screen QQ login flow shown at boot, over the lock screen. onCreate picks forward
 * or backward slide animations from an intent extra, shows BootLoginFragment and plays a one-shot
 * banner animation. A listener registered on QQAccountManager drives the rest: a validate-code
 * request swaps in BootValidateFragment, the LOGINING status shows a progress dialog, SUCCESS
 * finishes with RESULT_OK, and a login failure opens an error dialog. The caller learns the
 * outcome from the result code: RESULT_OK, BOOT_LOGIN_RESULT_BACK or BOOT_LOGIIN_RESULT_SKIP.
 */
package com.tencent.qrom.account.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.QromActivity;
import android.app.StatusBarManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.animation.AnimationDrawableEx;
import com.tencent.qrom.account.animation.AnimationDrawableListener;
import com.tencent.qrom.account.fragment.BootLoginFragment;
import com.tencent.qrom.account.fragment.BootValidateFragment;
import com.tencent.qrom.account.qq.ErrorCode;
import com.tencent.qrom.account.qq.IQQAccountManagerListener;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.qq.QQAccountManager.AccountStatus;
import com.tencent.qrom.account.qq.component.login.ValidateInfo;
import com.tencent.qrom.app.AlertDialog;
import com.tencent.qrom.app.ProgressDialog;

import qrom.component.log.QRomLog;

public class BootActivity extends QromActivity implements
        AnimationDrawableListener {
    public static final int ANIMATION_TYPE_NONE = 0;

    public static final int ANIMATION_TYPE_RIGHT = 1;

    public static final int ANIMATION_TYPE_LEFT = 2;

    /**
     * Boolean extra; when true, the page enters with the backward (left-in, right-out) animation.
     */
    private static final String EXTRA_KEY_JUMP_ACCOUNT_IS_BY_BACK = "jump_account_is_back";

    /**
     * Result codes set just before finish(): a back press outside validation gives 7001, and
     * jumpBootActivity gives 7002.
     */
    public static final int BOOT_LOGIN_RESULT_BACK = 7001;

    public static final int BOOT_LOGIIN_RESULT_SKIP = 7002;

    private static final String TAG = BootActivity.class.getSimpleName();

    /**
     * Created on demand while logging in and nulled when dismissed.
     */
    private ProgressDialog mLoading;

    /**
     * The error dialog shown last; the cancel button dismisses whichever dialog this field holds.
     */
    private AlertDialog mDialog = null;

    /**
     * Reused builder; handleErrDialog reconfigures it on each failure.
     */
    private AlertDialog.Builder mAlertDialog;

    // Layout animation for forward to next page
    private LayoutAnimationController mLacNext;

    // Layout animation for back to previous page
    private LayoutAnimationController mLacBack;

    // Boot banner animation
    public static final int[] BOOT_BANNER_DRAWABLES = {
            R.drawable.boot_00182, R.drawable.boot_00183,
            R.drawable.boot_00184, R.drawable.boot_00185,
            R.drawable.boot_00186, R.drawable.boot_00187,
            R.drawable.boot_00188, R.drawable.boot_00189,
            R.drawable.boot_00190, R.drawable.boot_00191,
            R.drawable.boot_00192, R.drawable.boot_00193,
            R.drawable.boot_00194, R.drawable.boot_00195,
            R.drawable.boot_00196,R.drawable.boot_00197,
            R.drawable.boot_00198,R.drawable.boot_00199,
            R.drawable.boot_00200,R.drawable.boot_00201,
            R.drawable.boot_00202,R.drawable.boot_00203,
            R.drawable.boot_00204,R.drawable.boot_00205,
            R.drawable.boot_00206,R.drawable.boot_00207,
            R.drawable.boot_00208,R.drawable.boot_00209,
            R.drawable.boot_00210,R.drawable.boot_00211,
            R.drawable.boot_00212,R.drawable.boot_00213,
            R.drawable.boot_00214,R.drawable.boot_00215,
            R.drawable.boot_00216,R.drawable.boot_00217,
    };

    /**
     * Shows the banner animation, then its last frame as a static image.
     */
    private ImageView mBannerImageView;

    /**
     * Non-null only while frames are held; it is freed and nulled either on animation end or in
     * onDestroy, whichever comes first.
     */
    private AnimationDrawableEx mCurBannerAnimationDrawable = null;

    /**
     * True from onAnimationStart until onAnimationEnd.
     */
    public boolean mIsRunningAnimation;

    /**
     * Chooses the exit animation in finish(); a back press sets it, while success and skip clear
     * it.
     */
    private boolean mIsJumpBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as Android requires for window features; together with
        // the hidden action bar, the overlay lets the page use the full window.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getQromActionBar().getActionBarView().setVisibility(View.GONE);

        // Lets the page appear over the lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        + WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );

        Intent intent = getIntent();
        if (intent != null) {
            mIsJumpBack = intent.getBooleanExtra(
                    EXTRA_KEY_JUMP_ACCOUNT_IS_BY_BACK, false);
        }

        if (mIsJumpBack) {

            overridePendingTransition(R.anim.boot_slide_in_left,
                    R.anim.boot_slide_out_right);
        } else {

            overridePendingTransition(R.anim.boot_slide_in_right,
                    R.anim.boot_slide_out_left);
        }

        // Must run before switchToLoginInput, which is handed one of these controllers.
        initLAC();

        setContentView(R.layout.boot_page);
        // Finds the banner view that the animation below is attached to.
        initView();

        if (mIsJumpBack) {
            switchToLoginInput(mLacBack);
        } else {
            switchToLoginInput(mLacNext);
        }

        // Paired with the unregister in onDestroy.
        QQAccountManager.get().registerListener(mAccountManagerListenerStub);

        mCurBannerAnimationDrawable = new AnimationDrawableEx(this,
                BOOT_BANNER_DRAWABLES);
        // One-shot, so onAnimationEnd fires once, after which the frames are freed.
        mCurBannerAnimationDrawable.setOneShot(true);
        mCurBannerAnimationDrawable.setListener(this);

        mBannerImageView.setBackground(mCurBannerAnimationDrawable);

        mCurBannerAnimationDrawable.start();

    }

    @Override
    protected void onPause() {
        // Lifts the status bar restriction whenever the page leaves the foreground; onResume
        // applies it again.
        enableStatusBar(true);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so late account callbacks cannot touch the dialogs or fragments of a
        // dying activity.
        QQAccountManager.get().unRegisterListener(mAccountManagerListenerStub);

        if (null != mCurBannerAnimationDrawable) {
            freeMemory(mCurBannerAnimationDrawable);
            mCurBannerAnimationDrawable = null;
        }

        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        enableStatusBar(false);
    }

    @Override
    public void finish() {
        super.finish();
        // Leaving in the middle of code validation cancels the pending login, so the manager does
        // not stay in VALIDATING.
        AccountStatus status = QQAccountManager.get().getAccountStatus();
        if (status == AccountStatus.VALIDATING) {
            QQAccountManager.get().cancelLogin();
        }

        // Example: a back press sets mIsJumpBack, so the exit slides in from the left and out to
        // the right; success or skip clears it, and the forward pair is used instead.
        if (mIsJumpBack) {
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        } else {
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
    }

    /**
     * Skips login: resets the direction so finish() uses the forward animation, and reports
     * BOOT_LOGIIN_RESULT_SKIP.
     */
    public void jumpBootActivity() {
        mIsJumpBack = false;
        setResult(BOOT_LOGIIN_RESULT_SKIP);
        finish();
    }

    /**
     * Replaces whatever fragment is in R.id.fragment. Committing while allowing state loss lets
     * account callbacks swap fragments even after the state is saved, but the change may not
     * survive a restore.
     */
    private void switchToLoginInput(LayoutAnimationController lac) {
        Fragment f = new BootLoginFragment(lac);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, f);
        ft.commitAllowingStateLoss();

    }

    /**
     * Same swap as switchToLoginInput, for the validation-code page.
     */
    private void switchToValidateInput(LayoutAnimationController lac) {
        Fragment f = new BootValidateFragment(lac);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, f);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Set even when the page stays open, so a later finish from this page uses the backward
        // animation unless success or skip resets it.
        mIsJumpBack = true;
        AccountStatus status = QQAccountManager.get().getAccountStatus();
        // During validation, back returns to the login form instead of leaving the activity.
        if (status == AccountStatus.VALIDATING) {
            QQAccountManager.get().cancelLogin();
            switchToLoginInput(mLacBack);
        } else {
            setResult(BOOT_LOGIN_RESULT_BACK);
            finish();
        }

    }

    /**
     * Account callbacks that move the page through the login flow.
     */
    private IQQAccountManagerListener.Stub mAccountManagerListenerStub = new IQQAccountManagerListener.Stub() {
        @Override
        public void requireValidateCode(QQAccountManager am,
                ValidateInfo validateInfo) {
            // Always slides forward to the code input.
            switchToValidateInput(mLacNext);
        }

        @Override
        public void onStatusChanged(QQAccountManager am,
                AccountStatus orignalStatus) {
            AccountStatus currentStatus = am.getAccountStatus();
            // Any status other than LOGINING closes the loading dialog; only SUCCESS also ends the
            // activity.
            if (currentStatus == AccountStatus.LOGINING) {
                showLoadingDialog();
            } else {
                dismissLoadingDialog();

                if (currentStatus == AccountStatus.SUCCESS) {
                    mIsJumpBack = false;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }

        @Override
        public void onAccountLoginFailed(QQAccountManager am, int retCode,
                String errorMsg) {
            // retCode selects the dialog title and message.
            handleErrDialog(retCode, errorMsg);
        }
    };

    private void initLAC() {

        mLacNext = AnimationUtils.loadLayoutAnimation(this,
                R.anim.boot_right_anim_layout);
        mLacBack = AnimationUtils.loadLayoutAnimation(this,
                R.anim.boot_left_anim_layout);
    }

    private void initView() {
        mBannerImageView = (ImageView) findViewById(R.id.banner_content);
    }

    @Override
    public void onAnimationStart() {
        mIsRunningAnimation = true;

    }

    /**
     * Stops the animation and recycles the bitmap of each BitmapDrawable frame. It then clears the
     * frame and drawable callbacks, so nothing keeps drawing or referencing the recycled frames.
     * The drawable must not be shown again afterwards.
     */
    private void freeMemory(AnimationDrawableEx ade) {
        ade.stop();

        for (int i = 0, l = ade.getNumberOfFrames(); i < l; i++) {
            Drawable frame = ade.getFrame(i);
            if (frame instanceof BitmapDrawable) {
                ((BitmapDrawable) frame).getBitmap().recycle();
            }
            frame.setCallback(null);
        }
        ade.setCallback(null);
    }

    @Override
    public void onAnimationEnd() {
        mIsRunningAnimation = false;

        // Sets the last frame's resource as a static background before the animation's frames are
        // freed, so the view does not keep the freed drawable as its background.
        mBannerImageView
                .setBackgroundResource(BOOT_BANNER_DRAWABLES[BOOT_BANNER_DRAWABLES.length - 1]);

        if (null != mCurBannerAnimationDrawable) {
            freeMemory(mCurBannerAnimationDrawable);
            mCurBannerAnimationDrawable = null;
        }
    }

    /**
     * Passing true calls disable with zero, which clears all disable flags; passing false applies
     * the mask used on resume. Any exception from getting or calling the service is logged and
     * ignored, so the page still runs without the restriction.
     */
    private void enableStatusBar(Boolean bool) {
        try {
            StatusBarManager mStatusBarManager = (StatusBarManager) getSystemService(Context.STATUS_BAR_SERVICE);
            if (bool) {
                mStatusBarManager.disable(0x00000000);
            } else {
                mStatusBarManager.disable(0x00010000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            QRomLog.e(TAG, e);
        }
    }

    private void showLoadingDialog() {
        // Reuses the dialog if it already exists; setCancelable(false) keeps the user from
        // dismissing it during login.
        if (mLoading == null) {
            mLoading = new ProgressDialog(BootActivity.this);
            mLoading.setCancelable(false);
            mLoading.setMessage(getString(R.string.qrom_logining));
        }

        mLoading.show();
    }

    private void dismissLoadingDialog() {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    /**
     * Builds a fresh dialog for each failure. ret -113 gets its own title, -112 and -114 share
     * one, and any other code keeps the default login title; the message always comes from
     * ErrorCode.getErrorMsg.
     */
    private void handleErrDialog(int ret, String msg) {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this);
        }

        String title = getString(R.string.qrom_login_dialog_title);
        switch (ret) {
            case -113:
                title = getString(R.string.qq_login_err_title_lock_number);
                break;
            case -114:
                title = getString(R.string.qq_login_err_title_forbidden);
                break;
            case -112:
                title = getString(R.string.qq_login_err_title_forbidden);
                break;
            default:
                break;
        }

        // Reset on every call, so the listener acts on the dialog created below.
        mAlertDialog.setNegativeButton(getString(R.string.cancel),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                });

        mDialog = mAlertDialog.create(); // 创建登录失败提示框
        mDialog.setTitle(title);
        mDialog.setMessage(ErrorCode.getErrorMsg(this, ret));

        mDialog.show();
    }
}
