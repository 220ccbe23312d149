package com.solvezo.zhenlipai.doctorip.advertisement.ui;

/**
 * Declares the single hook through which a CloudProtocolActivity receives its injected
 * dependencies.
 */
public interface CloudProtocolActivity_GeneratedInjector {
  void injectCloudProtocolActivity(CloudProtocolActivity activity);
}
