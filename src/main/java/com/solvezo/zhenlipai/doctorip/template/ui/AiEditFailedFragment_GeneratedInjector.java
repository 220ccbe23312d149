/*
 * Declares a single method that injects an AiEditFailedFragment instance.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

public interface AiEditFailedFragment_GeneratedInjector {
  void injectAiEditFailedFragment(AiEditFailedFragment aiEditFailedFragment);
}
