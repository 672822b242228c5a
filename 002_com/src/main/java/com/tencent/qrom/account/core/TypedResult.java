/*
 * Holder pairing a status code with a payload and a LoginAction; only status is public.
 */
package com.tencent.qrom.account.core;

public final class TypedResult {
    public int status;
    private LoginAction action;
    private Object payload;

    public TypedResult(int status, Object payload, LoginAction action) {
        this.status = status;
        this.payload = payload;
        this.action = action;
    }

}
