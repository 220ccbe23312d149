package com.solvezo.zhenlipai.activity.home.videomanager;

/**
 * Hilt calls this to inject a VideoManagerAdsTabActivity's dependencies.
 */
public interface VideoManagerAdsTabActivity_GeneratedInjector {
  void injectVideoManagerAdsTabActivity(VideoManagerAdsTabActivity videoManagerAdsTabActivity);
}
