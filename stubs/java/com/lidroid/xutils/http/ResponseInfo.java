/*
 * Stand-in for xUtils 2 (no registry serves it): the members this app calls, written from its callers.
 */
package com.lidroid.xutils.http;

/** A successful reply: its status and its body. */
public final class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
