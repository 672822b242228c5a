/*
 * Bind lifecycle: INIT when unbound, CONNECTING after bindService accepts, CONNECTED once the
 * binder arrives.
 */
package com.tencent.qrom.account.quicklogin;

public enum ConnectionState {
    INIT, CONNECTING, CONNECTED;
}
