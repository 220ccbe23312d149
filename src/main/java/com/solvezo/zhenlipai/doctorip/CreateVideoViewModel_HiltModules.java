/*
 * Registers CreateVideoViewModel with Hilt under its fully qualified class name. BindsModule puts
 * the injected instance into a map of ViewModels keyed by that name, and KeyModule adds the same
 * name to a set of keys. Both strings are identical, so the map entry and the key refer to the
 * same ViewModel.
 */
package com.solvezo.zhenlipai.doctorip;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateVideoViewModel_HiltModules {
  private CreateVideoViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.CreateVideoViewModel")
    public abstract ViewModel binds(CreateVideoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.CreateVideoViewModel";
    }
  }
}
