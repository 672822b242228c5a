/*
 * Empty marker type kept in AccountSystem.observer; it declares no methods.
 */
package com.tencent.qrom.account.core;

public abstract interface AccountObserver
{
}
