/*
 * Shows the boot flow's login form: account and password fields, a login button and a navigation
 * button. Both fields are prefilled from TempAccountInputStore, and a text watcher enables the
 * login button only while both are non-empty. On login the password is cut to at most 16 bytes. If
 * the CTA agreement is not yet accepted, a dialog runs the login only after OK. The navigation
 * button hands control to the host BootActivity.
 */
package com.tencent.qrom.account.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.activity.BootActivity;
import com.tencent.qrom.account.comm.ui.CommUI;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.qq.TempAccountInputStore;
import com.tencent.qrom.account.qq.cta.CTAConfig;
import com.tencent.qrom.account.view.CTADialog;
import com.tencent.qrom.account.view.CustomEditView;
import com.tencent.qrom.drawable.QromRippleDrawable;

public class BootLoginFragment extends Fragment implements View.OnClickListener {
    private CustomEditView mEditUsername;

    private CustomEditView mEditPasswd;

    private Button mLoginButton;

    private Button mNavigationBtn;

    private QromRippleDrawable mNavigationBtnDrawable;

    /**
     * Optional layout animation, set only by the constructor that takes it; a fragment rebuilt by
     * the system through the no-argument constructor shows no animation.
     */
    private LayoutAnimationController mLac;

    /**
     * Fragment在系统重启的时候，该无参数的构造函数将会被系统调用重建.
     */
    public BootLoginFragment() {
    }


    public BootLoginFragment(LayoutAnimationController lac) {
        mLac = lac;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Fragment构建视图的方法.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.boot_login_fragment, container, false);
        // Applied only when the root is a ViewGroup; ORDER_NORMAL animates the children in layout
        // order.
        if (mLac != null && root instanceof ViewGroup) {
            mLac.setOrder(LayoutAnimationController.ORDER_NORMAL);
            ((ViewGroup)root).setLayoutAnimation(mLac);
        }
        initView(root);
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onDestory() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qrom_boot_login_act_btn:
                handleLogin();
                break;

            case R.id.boot_navigation_btn:
                // The host must be a BootActivity; any other host makes this cast throw
                // ClassCastException.
                BootActivity bootActivity = (BootActivity)getActivity();
                bootActivity.jumpBootActivity();
                break;

            default:
                break;
        }
    }

    private void handleLogin() {
        // Returns when the fragment is detached, since getString, Toast and CTAConfig below all
        // need the activity.
        if (getActivity() == null) {
            return;
        }

        String username = mEditUsername.getText().toString();
        String password = mEditPasswd.getText().toString();

        // 密码最长截取为16个字节
        byte[] passwdBytes = password.getBytes();
        // The cut is by bytes of the default charset, not by characters: a 20-character ASCII
        // password keeps its first 16 characters.
        if (passwdBytes.length > 16) {
            byte[] buffer = new byte[16];
            System.arraycopy(passwdBytes, 0, buffer, 0, 16);
            password = new String(buffer);
        }

        // The empty check runs after truncation; if either field is empty a toast is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(),
                    getString(R.string.input_msg_empty_tips),
                    Toast.LENGTH_SHORT).show();
        } else {
            // 首先检查用户是否同意CTA协议
            if (!CTAConfig.get(getActivity()).isCTAPermissionAllowed()) {
                // 如果还没同意，需要弹出协议对话框
                final String loginUserName = username;
                // Final copies for the dialog listener, which logs in with the values read now,
                // and only if the user presses OK.
                final String loginPassword = password;
                final CTADialog ctaDlg = new CTADialog(getActivity(), new CTADialog.Listener() {
                    @Override
                    public void onOK() {
                        QQAccountManager.get().loginByPassword(loginUserName, loginPassword);
                    }
                });
                ctaDlg.show();
                // Returns so the login below does not run before the user agrees.
                return;
            }

            QQAccountManager.get().loginByPassword(username, password);
        }
    }

    private void initView(View view) {
        if (getActivity() == null) {
            return;
        }

        mEditUsername = (CustomEditView)view.findViewById(R.id.qrom_boot_login_account_edit);
        mEditPasswd = (CustomEditView)view.findViewById(R.id.qrom_boot_login_passwd_edit);
        // Watchers are attached before the stored input is set below, so prefilling both fields
        // fires onTextChanged and enables the login button.
        mEditUsername.addTextChangedListener(mTextWatcher);
        mEditPasswd.addTextChangedListener(mTextWatcher);

        mEditUsername.setTypeface(Typeface.SANS_SERIF);
        mEditPasswd.setTypeface(Typeface.SANS_SERIF);

        mLoginButton = (Button)view.findViewById(R.id.qrom_boot_login_act_btn);
        mLoginButton.setOnClickListener(this);

        String lastAccount = TempAccountInputStore.get().getLastInputAccount();

        if (lastAccount != null) {
            mEditUsername.setText(lastAccount);
        }

        String lastPassword = TempAccountInputStore.get().getLastInputPassword();

        if (lastPassword != null) {
            mEditPasswd.setText(lastPassword);
        }

        mNavigationBtn = (Button)view.findViewById(R.id.boot_navigation_btn);
        mNavigationBtn.setOnClickListener(this);

        mNavigationBtnDrawable = new QromRippleDrawable(getResources()
                .getColorStateList(
                        com.tencent.qrom.R.color.default_ripple_light),
                null, null);
        mNavigationBtn.setBackground(mNavigationBtnDrawable);
    }

    /**
     * Recomputes the button state from both fields on every change, whichever field changed.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

            if (getActivity() == null) {
                return;
            }

            String userName = mEditUsername.getText().toString();
            String password = mEditPasswd.getText().toString();

            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                CommUI.disableBtn(mLoginButton);
            } else {
                CommUI.enableBtn(mLoginButton);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

}
