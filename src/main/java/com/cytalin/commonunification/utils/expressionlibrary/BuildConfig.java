package com.cytalin.commonunification.utils.expressionlibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.cytalin.commonunification.utils.expressionlibrary";
    public static final String BUILD_TYPE = "debug";
}
