package com.solvezo.doctorip;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvezo.doctorip";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "2.43";
  public static final String DOCIP_PRE_RELEASE_HOST = "https://ip-mirror.app.example/";
  public static final String DOCIP_USE_DEBUG_HOST = "https://ip-test.app.example/";
  public static final Boolean DOCIP_USER_AVATAR_CHANGE_ENABLE = false;
  public static final Boolean DOCIP_USE_DEBUG_API = DOCIP_USER_AVATAR_CHANGE_ENABLE;
  public static final Boolean PRE_RELEASE_ENABLED = DOCIP_USE_DEBUG_API;
  public static final Boolean YIKU_USE_DEBUG_API = PRE_RELEASE_ENABLED;
  public static final String UNIFORM_H5_PRE_RELEASE_URL = "https://dynamic-h5-mirror.app.example";
  public static final String SMSCODE_LOGIN_SEND_TYPE = "ali";
  public static final String ZLP_URLS_LOGOFF = "https://app.example/portal/logoff";
  public static final String ZLP_URLS_PRIVACY = "https://app.example/portal/privacy";
  public static final String ZLP_URLS_SERVICE = "https://app.example/portal/service";
  public static final String ZLP_URLS_TIPS = "https://app.example/portal/tips";
}
