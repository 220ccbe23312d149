/*
 * Dagger factory for the view model key string from KeyModule, shared as one instance.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShootRemindViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ShootRemindViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised only on the first create(), which creates the single instance
    // lazily and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() ever returns null.
    return Preconditions.checkNotNullFromProvides(ShootRemindViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ShootRemindViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShootRemindViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
