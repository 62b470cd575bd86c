package com.melvebex.cailifang.utils;

/**
 * 网络请求帮助类: api.ApiTwo keeps one as a field and calls none of its members; the requests
 * themselves go through xUtils' HttpUtils.
 */
public class HttpClientHelper {
}
