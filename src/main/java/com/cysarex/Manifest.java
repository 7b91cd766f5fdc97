package com.cysarex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name that gates C2DM broadcasts for this package.
         */
        public static final String C2D_MESSAGE="com.cysarex.permission.C2D_MESSAGE";
    }
}
