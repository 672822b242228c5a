/*
 * Declares an empty marker interface with no methods.
 */
package com.tencent.flashtool.qrom.preference;

public interface Tagged {
}
