/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.tencent.qrom.flashtool.util;

public final class EmptyHolder {
}
