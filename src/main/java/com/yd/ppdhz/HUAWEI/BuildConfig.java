package com.yd.ppdhz.HUAWEI;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
