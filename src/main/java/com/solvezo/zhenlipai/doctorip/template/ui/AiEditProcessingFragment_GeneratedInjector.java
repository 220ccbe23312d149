/*
 * Declares a single method that injects an AiEditProcessingFragment instance.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

public interface AiEditProcessingFragment_GeneratedInjector {
  void injectAiEditProcessingFragment(AiEditProcessingFragment aiEditProcessingFragment);
}
