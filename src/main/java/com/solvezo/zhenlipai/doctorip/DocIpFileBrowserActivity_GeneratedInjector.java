/*
 * Declares the method through which a DocIpFileBrowserActivity instance receives its injected
 * dependencies.
 */
package com.solvezo.zhenlipai.doctorip;

public interface DocIpFileBrowserActivity_GeneratedInjector {
  void injectDocIpFileBrowserActivity(DocIpFileBrowserActivity docIpFileBrowserActivity);
}
