package com.rennofen;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
