package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

/**
 * Hilt calls this to inject a AdsTabShowcaseFragment's dependencies.
 */
public interface AdsTabShowcaseFragment_GeneratedInjector {
  void injectAdsTabShowcaseFragment(AdsTabShowcaseFragment adsTabShowcaseFragment);
}
