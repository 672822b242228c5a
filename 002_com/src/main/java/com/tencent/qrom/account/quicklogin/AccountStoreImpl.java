/*
 * Final subclass of LoginRequestBase that adds no members of its own.
 */
package com.tencent.qrom.account.quicklogin;

public final class AccountStoreImpl
        extends LoginRequestBase {
}
