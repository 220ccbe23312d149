package com.solvezo.zhenlipai.doctorip.signature3.ui;

/**
 * Hilt calls this to inject a MultiMaterialListActivity's dependencies.
 */
public interface MultiMaterialListActivity_GeneratedInjector {
  void injectMultiMaterialListActivity(MultiMaterialListActivity multiMaterialListActivity);
}
