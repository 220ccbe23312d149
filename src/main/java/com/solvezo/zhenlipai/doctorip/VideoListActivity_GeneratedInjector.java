package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a VideoListActivity's dependencies.
 */
public interface VideoListActivity_GeneratedInjector {
  void injectVideoListActivity(VideoListActivity videoListActivity);
}
