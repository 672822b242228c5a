package com.tencent.qrom.account.qq;

/**退出登录的原因*/
public enum LogoutReason {
    /**用户主动退出*/
    USER_LOGOUT,

    /**账号错误 */
    ACCOUNT_ERROR,

    /** A1失效 */
    A1_INVALID,

    /**强制退出 */
    FORCE_LOGOUT;

}
