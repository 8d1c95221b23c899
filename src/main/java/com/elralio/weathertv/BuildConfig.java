package com.elralio.weathertv;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
