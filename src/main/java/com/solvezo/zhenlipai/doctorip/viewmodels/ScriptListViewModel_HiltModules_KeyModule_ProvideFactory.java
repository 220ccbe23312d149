/*
 * Exposes KeyModule's class-name string as a Dagger Factory; get() and the static provide() both
 * call KeyModule.provide() and pass the result through a null check.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScriptListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScriptListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one instance is shared; the holder class builds it lazily on
    // the first call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScriptListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ScriptListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScriptListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
