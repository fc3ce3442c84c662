package com.norbetra.lustatus;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
