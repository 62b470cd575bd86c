/*
 * Holds a class-name tag and two private constants; declares no methods.
 */
package com.melvebex.cailifang.utils;

public class HttpUtils {
    private final String TAG = getClass().getSimpleName();

    private static final String INNER_URL = "";

    private static final int USER_ID = 1;
}
