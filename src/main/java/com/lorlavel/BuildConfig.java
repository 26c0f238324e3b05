package com.lorlavel;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
