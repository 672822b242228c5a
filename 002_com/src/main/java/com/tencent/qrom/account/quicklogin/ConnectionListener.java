/*
 * Receives each LoginServiceConnection state change, together with the state it left.
 */
package com.tencent.qrom.account.quicklogin;

public interface ConnectionListener {
    void onConnectionStateChanged(LoginServiceConnection connection, ConnectionState oldState);
}
