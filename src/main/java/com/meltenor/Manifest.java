/*
 * Holds the app-defined permission name for C2D messaging as one string constant.
 */
package com.meltenor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.meltenor.permission.C2D_MESSAGE";
    }
}
