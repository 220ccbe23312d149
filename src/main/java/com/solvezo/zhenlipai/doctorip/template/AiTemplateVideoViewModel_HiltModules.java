/*
 * Registers the view model with Hilt's view model lookup. KeyModule adds the class's full name to
 * a set of strings, and BindsModule maps that same name to the view model, so the two strings must
 * stay identical.
 */
package com.solvezo.zhenlipai.doctorip.template;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AiTemplateVideoViewModel_HiltModules {
  private AiTemplateVideoViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.template.AiTemplateVideoViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map entry's key is the same string KeyModule puts in the set.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.template.AiTemplateVideoViewModel")
    public abstract ViewModel binds(AiTemplateVideoViewModel vm);
  }
}
