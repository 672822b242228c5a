/*
 * Empty public interface that declares no methods for implementers.
 */
package com.tencent.flashtool.qrom.widget;

public interface DatePickerCallback {
}
