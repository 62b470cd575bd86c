package com.melvebex.cailifang.utils;

/**
 * constants used through out the project.
 */
public interface RndConstant {
    /**
     * Changing any of these strings breaks lookups made with the old value.
     */
    String SP_NAME = "rndsp";

    String MOBILE = "mobile";
    String PASSWORD = "password";
}
