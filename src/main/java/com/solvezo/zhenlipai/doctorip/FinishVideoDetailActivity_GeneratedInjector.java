package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a FinishVideoDetailActivity's dependencies.
 */
public interface FinishVideoDetailActivity_GeneratedInjector {
  void injectFinishVideoDetailActivity(FinishVideoDetailActivity finishVideoDetailActivity);
}
