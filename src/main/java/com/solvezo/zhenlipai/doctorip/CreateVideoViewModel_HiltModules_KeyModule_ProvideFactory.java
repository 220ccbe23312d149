/*
 * Dagger factory for the key string that KeyModule contributes. create() returns one shared
 * instance from a lazily loaded holder. get() and provide() both return KeyModule's class-name
 * string after checkNotNullFromProvides, which rejects a null from the provider method.
 */
package com.solvezo.zhenlipai.doctorip;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateVideoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateVideoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateVideoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreateVideoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateVideoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
