/*
 * Shared string keys and integer codes: the app name, the package added and removed actions,
 * intent extra keys for login results, profile fields and ticket errors, and the account-type
 * codes.
 */
package com.tencent.qrom.account.comm;

public class Constants {

	public static final String APP_NAME = "TOSLogin";
	
	/**
	 * These match the platform's Intent.ACTION_PACKAGE_REMOVED and Intent.ACTION_PACKAGE_ADDED
	 * values.
	 */
	public static final String PACKAGE_REMOVED_ACTION = "android.intent.action.PACKAGE_REMOVED";
	public static final String PACKAGE_ADD_ACTION = "android.intent.action.PACKAGE_ADDED";
	
	//intent提供的参数
	public static final String INTENT_PARAM_MSG = "MSG";
	/**
	 * Sender and receiver must use the same key string; renaming one breaks the exchange.
	 */
	public static final String INTENT_PARAM_RETURN = "RET";

	public static final String INTENT_PARAM_ACCOUNT = "account";
	public static final String INTENT_PARAM_PWD = "passwd";
	public static final String INTENT_PARAM_TYPE = "TYPE";
	public static final String INTENT_PARAM_NICKNAME = "nickname";
	public static final String INTENT_PARAM_GENDER = "gender";
	public static final String INTENT_PARAM_AGE = "age";
	public static final String INTENT_PARAM_IMG_URL = "img_url";
	public static final String INTENT_PARAM_UIN = "uin";
	
	/**
	 * Extra keys for the A1 ticket result, including the error code and message and the
	 * quick-login uin, return value and buffer.
	 */
	public static final String INTENT_GETA1TICKET_PARAM_ERROR_CODE = "errorCode";
	public static final String INTENT_GETA1TICKET_PARAM_ERROR_MSG = "errorMsg";
	public static final String INTENT_GETA1TICKET_PARAM_QUICKLOGIN_UIN = "quicklogin_uin";
	public static final String INTENT_GETA1TICKET_PARAM_QUICKLOGIN_RET = "quicklogin_ret";
	public static final String INTENT_GETA1TICKET_PARAM_QUICKLOGIN_BUFFER = "quicklogin_buff";
	
	public static final String INTENT_PARAM_SUPERSIG = "SUPERSIG";
	public static final String INTENT_PARAM_ROM_ID = "romid";
	
	public static final String TITLE_PARAM = "title";
	public static final String URL_PARAM = "url";
	
	/**
	 * 在Intent和Message中传递session id的key
	 */		
	public static final String SESSION_ID_KEY = "activity_session_id";
	
	/* 提示未登录 */
	public static final int LOGOUT_NOTIFICATION_ID = 1;
	
	/**
	 * 账户使用的类型
	 */
	public static final int TYPE_REQ_QQ = 0;
	/**
	 * Together with TYPE_REQ_QQ these are distinct consecutive values from 0 to 3; a new type
	 * needs an unused value.
	 */
	public static final int TYPE_REQ_MOBILE = 1;
	public static final int TYPE_REQ_EMAIL = 2;
	public static final int TYPE_REQ_ID = 3;
}
