/*
 * Stand-in for xUtils 2 (no registry serves it): the members this app calls, written from its callers.
 */
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
