package com.galvemex.yyb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.tencent.tmgp.joli.ygbkm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ygbkm1";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "1.8.1";
  // Field from build type: release
  public static final boolean TEST_SERVER = false;
}
