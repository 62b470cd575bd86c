/*
 * Stand-in for xUtils 2 (no registry serves it): the members this app calls, written from its callers.
 */
package com.lidroid.xutils.exception;

/** A request that failed: an I/O error, or an HTTP status of 300 or more. */
public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    /** The HTTP status, or 0 when no reply came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
