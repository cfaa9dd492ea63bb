package com.belvoro.haicangqutushuguan;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
