/*
 * Named int constants that the account code compares against or passes to the login helper; the
 * class has no state or methods. UserTicketManager reads PASSWORD_ERROR when classifying a failed
 * refresh and passes WTLOGINT_LIMIT when reading the local ticket.
 */
package com.tencent.qrom.account.qq;

public class WtReplyCode {
    /**
     * UserTicketManager.onRefreshFailed checks this alongside -1016 and -1014 to post an A1Error
     * event.
     */
    public static final int PASSWORD_ERROR = 0x1;
    public static final int NEED_VALIDATE_CODE = 0x2;
    public static final int NAME_INVALIDE = 0x5;
    public static final int INFORMATION_NOT_FIT = 0x6;
    public static final int SECURITY_FORBIDDEN = 0x7;
    public static final int APPID_INVALIDE = 0x8;
    public static final int PACKET_ERROR = 0x9;
    public static final int FREEQUENT_ERROR = 0xA;
    public static final int SIG_ERROR = 0xB;
    public static final int MUST_BE_NAME_ERROR = 0xC;
    public static final int OTHER_ERROR = 0xE;
    public static final int TIMEOUT_ERROR = 0x10;
    public static final int A2_TIMEOUT = 0xF;
    public static final int ACCOUNT_NOT_EXISTS = 0x12;
    public static final int ACCOUNT_FROZEN = 0x20;
    public static final int ACCOUNT_IN_BLACKLIST = 0x21;
    public static final int BEAUTY_ACCOUNT_TIMEOUT = 0x29;
    public static final int ACCOUNT_LOGIN_FORBIDDEN = 0x28;
    public static final int ACCOUNT_LOCKED = 0x2a;
    public static final int TENPAY_ACCOUNT_FORBIDDEN = 0x2c;
    public static final int NOT_TENPAY_ACCOUNT = 0x2b;
    public static final int TICKET_SECURITY_ERROR = 0x30;
    public static final int BABY_ACCOUNT_TIMEOUT = 0x74;
    public static final int TENCENT_WORKER_FORBIDDEN = 0x71;
    public static final int READ_USER_FAILED = 0x73;
    public static final int NAME_UIN_RELATION_CHANGED = 0xb0;
    public static final int CLIENT_VERTION_TWO_LOW = 0xb1;

    /**
     * Passed as the third argument to GetLocalTicket in UserTicketManager.onRefreshSuccess rather
     * than compared against a reply code.
     */
    public static final int WTLOGINT_LIMIT = 0x40;
}
