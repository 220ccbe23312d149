/*
 * Hilt entry point installed in the activity component, declaring the method that injects
 * dependencies into AiTemplateTasksActivity.
 */
package com.solvezo.zhenlipai.doctorip.template;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AiTemplateTasksActivity_GeneratedInjector {
  void injectAiTemplateTasksActivity(AiTemplateTasksActivity aiTemplateTasksActivity);
}
