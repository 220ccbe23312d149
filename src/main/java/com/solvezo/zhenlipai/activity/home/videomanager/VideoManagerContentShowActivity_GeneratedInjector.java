package com.solvezo.zhenlipai.activity.home.videomanager;

/**
 * Hilt calls this to inject a VideoManagerContentShowActivity's dependencies.
 */
public interface VideoManagerContentShowActivity_GeneratedInjector {
  void injectVideoManagerContentShowActivity(VideoManagerContentShowActivity videoManagerContentShowActivity);
}
