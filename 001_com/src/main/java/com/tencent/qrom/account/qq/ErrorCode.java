/*
 * Defines this module's negative error codes and two static helpers that chain. wtRet2ErrorCode
 * turns a return code from the login SDK into one of these codes, and getErrorMsg turns a code
 * into user-facing text from the app's string resources.
 */
package com.tencent.qrom.account.qq;

import android.content.Context;

import com.tencent.qrom.account.R;

public class ErrorCode {

    /**系统内部错误*/
    public static final int INNER_ERROR             = -102;

    /**账号需要密码登录 */
    public static final int ACCOUNT_NEED_PASSWD_LOGIN  = -101;

    /**参数错误*/
    public static final int PARAM_ERROR             = -100;
    
    /**appid错误*/
    public static final int APP_ID_ERROR            = -99;

    /**网络错误*/
    public static final int NETWORK_ERROR           = -103;
    
    /**WT登陆SDK错误*/
    public static final int WT_LOGIN_INNER_ERROR    = -104;

    /**权限错误*/
    public static final int PERMISSION_ERROR        = -105;
    
    /**密码错误*/
    public static final int PASSWORD_ERROR          = -110;
    
    /**帐号错误*/
    public static final int ACCOUNT_ERROR           = -111;
    
    /**帐号被冻结*/
    public static final int ACCOUNT_FROZEN          = -112;
    
    /**帐号被锁定*/
    public static final int ACCOUNT_LOCKED          = -113;

    /**帐号被禁止*/
    public static final int ACCOUNT_FORBIDDEN       = -114;
    
    /**帐号在黑名单上*/
    public static final int ACCOUNT_IN_BLACKLIST    = -115;
    
    /**输入的帐号格式不对*/
    public static final int INPUT_ERROR             = -130;
    
    /**服务器繁忙*/
    public static final int SERVER_ERROR             = -131;
    
    /** 把WT登录SDK的返回码转换为本模块的错误码 */
    public static int wtRet2ErrorCode(int wtRet) {
        // Several SDK codes share one result: 5 and 18 give ACCOUNT_ERROR, 40 and 7 give
        // ACCOUNT_FORBIDDEN, and -1000 and -1007 give NETWORK_ERROR.
        switch (wtRet) {
        // 密码错误
        case 1: {
            return PASSWORD_ERROR;
        }
        // 用户名错误
        case 5:
        case 18: {
            return ACCOUNT_ERROR;
        }
        // 账号冻结
        case 32: {
            return ACCOUNT_FROZEN;
        }
        // 该qq号码在黑名单中
        case 33: {
            return ACCOUNT_IN_BLACKLIST;
        }
        case 42: {
            return ACCOUNT_LOCKED;
        }
        case 40:
        case 7: {
            return ACCOUNT_FORBIDDEN;
        }
        case 8: {
            return APP_ID_ERROR;
        }
        case -1000:
        case -1007: {
            return NETWORK_ERROR;
        }
        case -1017: {
            return INPUT_ERROR;
        }
        // 操作权限错误
        case 48: {
            return PERMISSION_ERROR;
        }
        // Any unlisted code, including 0, maps to WT_LOGIN_INNER_ERROR, so a caller has to tell
        // success apart before calling this.
        default:
            return WT_LOGIN_INNER_ERROR;
        }
    }

    /**
     * Only eight codes get their own string. Every other code, such as PERMISSION_ERROR,
     * APP_ID_ERROR or SERVER_ERROR, shows the generic system error text. ctx must not be null,
     * since every branch calls getString on it.
     */
    public static String getErrorMsg(Context ctx, final int errCode) {
        String errorStr = "";
        // For example, an SDK return of 1 becomes PASSWORD_ERROR (-110) and picks password_error
        // here, while an SDK return of 48 becomes PERMISSION_ERROR and falls through to default.
        switch (errCode) {
        case ErrorCode.PASSWORD_ERROR:
            errorStr = ctx.getString(R.string.password_error);
            break;
        case ErrorCode.ACCOUNT_ERROR:
            errorStr = ctx.getString(R.string.account_error);
            break;
        case ErrorCode.NETWORK_ERROR:
            errorStr = ctx.getString(R.string.network_error);
            break;
        case ErrorCode.ACCOUNT_FROZEN:
            errorStr = ctx.getString(R.string.account_frozen);
            break;
        case ErrorCode.ACCOUNT_LOCKED:
            errorStr = ctx.getString(R.string.account_locked);
            break;
        case ErrorCode.ACCOUNT_FORBIDDEN:
            errorStr = ctx.getString(R.string.account_forbidden);
            break;
        case ErrorCode.ACCOUNT_IN_BLACKLIST:
            errorStr = ctx.getString(R.string.account_blacklist);
            break;
        case ErrorCode.INPUT_ERROR:
            errorStr = ctx.getString(R.string.account_input_error);
            break;

        default:
            errorStr = ctx.getString(R.string.system_error);
            break;
        }
        return errorStr;
    }

}
