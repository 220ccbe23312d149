/*
 * Serves the view model's key string to Dagger. get and provide both delegate to KeyModule.provide
 * and throw if it returns null, while create always returns the single shared instance.
 */
package com.solvezo.zhenlipai.doctorip.template;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiTemplateVideoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AiTemplateVideoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AiTemplateVideoViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded on the first create call, so the shared instance is built lazily,
   * and class initialization makes that step thread-safe.
   */
  private static final class InstanceHolder {
    private static final AiTemplateVideoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiTemplateVideoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
