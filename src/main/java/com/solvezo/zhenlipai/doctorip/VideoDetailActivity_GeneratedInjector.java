package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a VideoDetailActivity's dependencies.
 */
public interface VideoDetailActivity_GeneratedInjector {
  void injectVideoDetailActivity(VideoDetailActivity videoDetailActivity);
}
