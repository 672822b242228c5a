/*
 * Checked exception declared by the SDK's init path, carrying only a message.
 */
package com.tencent.halley.common;

public final class HalleyException extends Exception {
	public HalleyException(String message) {
		super(message);
	}
}
