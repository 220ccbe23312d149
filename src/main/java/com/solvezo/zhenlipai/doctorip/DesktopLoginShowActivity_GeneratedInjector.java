package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a DesktopLoginShowActivity's dependencies.
 */
public interface DesktopLoginShowActivity_GeneratedInjector {
  void injectDesktopLoginShowActivity(DesktopLoginShowActivity desktopLoginShowActivity);
}
