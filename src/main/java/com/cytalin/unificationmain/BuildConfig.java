package com.cytalin.unificationmain;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cytalin.uniapp.jubaiquan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei_config";
  public static final int VERSION_CODE = 333;
  public static final String VERSION_NAME = "3.3.3";
  public static final String CONFIG_IN_APP = "config/huawei_config.properties";
}
