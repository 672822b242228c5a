/*
 * The fragment inflates the signed-out page and hands the sign-in button and both menu items to
 * Navigation. Items it does not handle are passed on by returning false.
 */
package com.tencent.qrom.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.util.Navigation;

/**
 * Signed-out page of the main activity: an introduction and the QQ sign-in entry, with register and
 * find-password in the menu.
 */
public class HomeFragment extends MainActivityFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.home_page, container, false);
        rootView.findViewById(R.id.qq_login_button).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.qq_login_button) {
            Navigation.startQQLoginActivity(getActivity());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.login_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.user_register_menu) {
            Navigation.startRegisterActivity(getActivity());
            return true;
        } else if (item.getItemId() == R.id.findpassword_menu) {
            Navigation.startFindPasswordActivity(getActivity());
            return true;
        }
        return false;
    }

    @Override
    public int getTheme() {
        // The style comes from the platform library's R, not from the app's own R.
        return com.tencent.qrom.R.style.Theme_qrom_Second_Dark;
    }
}
