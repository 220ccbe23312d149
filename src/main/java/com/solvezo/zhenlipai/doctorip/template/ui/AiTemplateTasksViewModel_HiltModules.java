/*
 * Registers AiTemplateTasksViewModel through Dagger multibindings: KeyModule adds its fully
 * qualified class name to a set of strings, and BindsModule puts the instance into a map of
 * ViewModel keyed by that same string.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AiTemplateTasksViewModel_HiltModules {
  private AiTemplateTasksViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey below character for character, or a lookup by this key finds no
      // binding.
      return "com.solvezo.zhenlipai.doctorip.template.ui.AiTemplateTasksViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.template.ui.AiTemplateTasksViewModel")
    public abstract ViewModel binds(AiTemplateTasksViewModel vm);
  }
}
