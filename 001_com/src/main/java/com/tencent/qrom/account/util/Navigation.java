/*
 * Static helpers that build explicit intents for the app's activities and start them from the
 * caller's context. Both web helpers share one path, and startFindPasswordActivity passes a fixed
 * address and a title taken from resources.
 */
package com.tencent.qrom.account.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.activity.MainActivity;
import com.tencent.qrom.account.activity.QQLoginActivity;
import com.tencent.qrom.account.activity.QQLogoutActivity;
import com.tencent.qrom.account.activity.WebActivity;
import com.tencent.qrom.account.activity.register.QromRegPhone;

public class Navigation {

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task so the main screen becomes its root,
        // and lets a non-Activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startQQLoginActivity(Context context) {
        Intent intent = new Intent(context, QQLoginActivity.class);
        context.startActivity(intent);
    }

    public static void startQQLogoutActivity(Context context) {
        Intent intent = new Intent(context, QQLogoutActivity.class);
        context.startActivity(intent);
    }

    public static void startWebActivity(Context context, String url) {
        // A null title means the title extra is left out.
        startWebActivity(context, url, null);
    }

    public static void startWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        // The "url" extra is always put, even when null, but "title" is added only when it has
        // text, so an empty title is treated the same as no title.
        if (title != null && !title.isEmpty()) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }

    public static void startFindPasswordActivity(Context context) {
        String url = "https://aq.qq.com/cn2/findpsw/mobile_web_find_input_account?lang=zh_cn&login_type=normal&source_id=2385";
        startWebActivity(context, url, context.getString(R.string.qrom_login_find_passwd));
    }
    
    public static void startRegisterActivity(Context context) {
        Intent intent = new Intent(context, QromRegPhone.class);
        context.startActivity(intent);
    }
}
