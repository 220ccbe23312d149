package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a VideoNeedAddListActivity's dependencies.
 */
public interface VideoNeedAddListActivity_GeneratedInjector {
  void injectVideoNeedAddListActivity(VideoNeedAddListActivity videoNeedAddListActivity);
}
