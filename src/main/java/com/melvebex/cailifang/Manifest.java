package com.melvebex.cailifang;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.melvebex.cailifang.permission.JPUSH_MESSAGE";
    }
}
