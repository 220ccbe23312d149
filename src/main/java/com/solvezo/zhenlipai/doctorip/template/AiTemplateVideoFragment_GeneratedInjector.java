/*
 * Declares one method that receives an AiTemplateVideoFragment so that its dependencies can be
 * injected.
 */
package com.solvezo.zhenlipai.doctorip.template;

public interface AiTemplateVideoFragment_GeneratedInjector {
  void injectAiTemplateVideoFragment(AiTemplateVideoFragment fragment);
}
