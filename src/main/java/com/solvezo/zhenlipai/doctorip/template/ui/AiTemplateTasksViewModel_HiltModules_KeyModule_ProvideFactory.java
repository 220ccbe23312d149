/*
 * Supplies KeyModule's key string as a Dagger Factory. Both get() and the static provide() return
 * KeyModule.provide(), passed through checkNotNullFromProvides, which throws if the module method
 * returns null.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AiTemplateTasksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AiTemplateTasksViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AiTemplateTasksViewModel_HiltModules.KeyModule.provide());
  }

  // Holder class defers creating the single shared factory until create() first touches it; one
  // instance suffices because the factory holds no state.
  private static final class InstanceHolder {
    private static final AiTemplateTasksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiTemplateTasksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
