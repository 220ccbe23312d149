package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a VideoModifyingListActivity's dependencies.
 */
public interface VideoModifyingListActivity_GeneratedInjector {
  void injectVideoModifyingListActivity(VideoModifyingListActivity videoModifyingListActivity);
}
