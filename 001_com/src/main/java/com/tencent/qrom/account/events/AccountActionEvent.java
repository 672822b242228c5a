/*
 * Event recording whether a login or a logout took place, fixed at construction.
 */
package com.tencent.qrom.account.events;

public class AccountActionEvent {
	
	public enum ActionType { Login, Logout };
	
	private ActionType mActionType;
	
	public AccountActionEvent(ActionType type) {
		mActionType = type;
	}
	
	public ActionType getActionType() {
		return mActionType;
	}
}
