package com.brasaria.checkout;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brasaria.checkout";
  @Deprecated
  public static final String APPLICATION_ID = "com.brasaria.checkout";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 163;
  public static final String VERSION_NAME = "1.4.0";
}
