package com.solvezo.zhenlipai.doctorip;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.solvezo.zhenlipai.doctorip";
  public static final String BUILD_TYPE = "release";
  public static final String DOCIP_API_HOST = "https://ip.app.example/";
  public static final String YIKU_API_HOST = "https://user.app.example/";
  public static final Boolean VMLOG_ENABLED = false;
  public static final Boolean DOCIP_APPEND_SHOW_ORIG = true;
  public static final Boolean DOCIP_DOWNLOAD_VIDEO_OPEN = true;
  public static final Boolean DOCIP_WITH_EDIT_OPTION = true;
  public static final Integer DOCIP_CREATE_TASK_INTRODUCE_MAX_COUNT = 200;
  public static final Integer DOCIP_CREATE_TASK_MAX_SUB_VIDEOS = 9;
  public static final Integer DOCIP_UPLOAD_MAX_TASKS = 2;
}
