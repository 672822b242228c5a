/*
 * Declares an empty final class with no members in this package.
 */
package com.tencent.qrom.flashtool;

public final class FlashStub {
}
