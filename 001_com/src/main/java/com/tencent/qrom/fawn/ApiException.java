package com.tencent.qrom.fawn;

/**
 * Thrown when a response cannot be read into its result; the Dispatcher reports it to the caller
 * as EXCEPTION_THROW_ERROR.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    /**
     * Keeps the cause so the stack trace of the underlying failure is not lost.
     */
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
