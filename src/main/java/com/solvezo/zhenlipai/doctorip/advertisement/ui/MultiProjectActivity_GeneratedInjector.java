package com.solvezo.zhenlipai.doctorip.advertisement.ui;

/**
 * Hilt calls this to inject a MultiProjectActivity's dependencies.
 */
public interface MultiProjectActivity_GeneratedInjector {
  void injectMultiProjectActivity(MultiProjectActivity multiProjectActivity);
}
