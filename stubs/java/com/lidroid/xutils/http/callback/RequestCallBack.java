/*
 * Stand-in for xUtils 2 (no registry serves it): the members this app calls, written from its callers.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** What a request reports, always on the main thread. */
public abstract class RequestCallBack<T> {
    /** Before the request goes out. */
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
