/*
 * Adds no members; it only gives ResponseResult a separate type name.
 */
package com.melvebex.cailifang.api.beans;

import com.melvebex.cailifang.api.ResponseResult;

public class IndexBannerResult extends ResponseResult {
}
