package com.brasaria.grapesgo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.brasaria.grapesgo";
  public static final String LIBRARY_PACKAGE_NAME = "com.brasaria.grapesgo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final String APP_LOCALE = "china";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "1.0.2";
  public static final String APP_NAME = "Lannorix";
  public static final String BUGFENDER_API_KEY = "YOUR_BUGFENDER_API_KEY";
  public static final String INTERCOM_API_KEY = "YOUR_INTERCOM_API_KEY";
  public static final String INTERCOM_APP_ID = "YOUR_INTERCOM_APP_ID";
  public static final String MIXPANEL_API_TOKEN = "YOUR_MIXPANEL_API_TOKEN";
  public static final String STRIPE_PUBLISHABLE_KEY = "YOUR_STRIPE_PUBLISHABLE_KEY";
  public static final String WECHAT_PAY_APP_ID = "YOUR_WECHAT_PAY_APP_ID";
}
