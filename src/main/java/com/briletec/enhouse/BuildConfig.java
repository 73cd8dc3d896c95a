package com.briletec.enhouse;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.briletec.enhouse";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oppo";
  public static final int VERSION_CODE = 3112590;
  public static final String VERSION_NAME = "1.0.0";
}
