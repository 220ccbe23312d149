/*
 * Exposes ContractListViewModel to Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the instance into a string-keyed ViewModel map, and KeyModule puts the matching
 * key into a set of strings, so the two key strings must remain equal.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ContractListViewModel_HiltModules {
  private ContractListViewModel_HiltModules() {
  }

  @Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel")
    public abstract ViewModel binds(ContractListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * A null return here would fail the null check in the matching provide factory.
     */
    @Provides
    @IntoSet
    @SuppressWarnings("KotlinInternal")
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel";
    }
  }
}
