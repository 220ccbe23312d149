package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a ShowcaseActivity's dependencies.
 */
public interface ShowcaseActivity_GeneratedInjector {
  void injectShowcaseActivity(ShowcaseActivity showcaseActivity);
}
