package com.gardano.memefacebook;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
