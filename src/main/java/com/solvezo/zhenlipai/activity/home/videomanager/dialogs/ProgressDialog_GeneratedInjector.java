package com.solvezo.zhenlipai.activity.home.videomanager.dialogs;

/**
 * Hilt calls this to inject a ProgressDialog's dependencies.
 */
public interface ProgressDialog_GeneratedInjector {
  void injectProgressDialog(ProgressDialog progressDialog);
}
