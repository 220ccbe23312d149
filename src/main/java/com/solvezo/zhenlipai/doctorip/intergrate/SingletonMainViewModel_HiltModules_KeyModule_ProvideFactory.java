/*
 * Hands KeyModule's key string to Dagger through one shared factory instance; get() delegates to
 * provide(), which passes the value through checkNotNullFromProvides, so a null from KeyModule
 * fails there.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SingletonMainViewModel_HiltModules.KeyModule.provide());
  }

  // Holder class: Java initializes it on the first create() call, so INSTANCE is built lazily and
  // only once, with no locking.
  private static final class InstanceHolder {
    private static final SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
