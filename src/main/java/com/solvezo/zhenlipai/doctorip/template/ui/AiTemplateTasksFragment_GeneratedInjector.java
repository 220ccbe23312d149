/*
 * Declares a single method that injects an AiTemplateTasksFragment instance.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

public interface AiTemplateTasksFragment_GeneratedInjector {
  void injectAiTemplateTasksFragment(AiTemplateTasksFragment aiTemplateTasksFragment);
}
