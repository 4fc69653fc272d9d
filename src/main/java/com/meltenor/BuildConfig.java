package com.meltenor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
