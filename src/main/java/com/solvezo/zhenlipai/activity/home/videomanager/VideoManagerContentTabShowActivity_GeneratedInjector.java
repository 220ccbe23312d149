package com.solvezo.zhenlipai.activity.home.videomanager;

/**
 * Hilt calls this to inject a VideoManagerContentTabShowActivity's dependencies.
 */
public interface VideoManagerContentTabShowActivity_GeneratedInjector {
  void injectVideoManagerContentTabShowActivity(VideoManagerContentTabShowActivity videoManagerContentTabShowActivity);
}
