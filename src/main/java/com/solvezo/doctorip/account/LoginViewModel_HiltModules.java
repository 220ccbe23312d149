package com.solvezo.doctorip.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers LoginViewModel with Hilt through two modules. Both use the class's full name as the
 * key, so the map entry and the set entry must stay equal to that name.
 */
public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map under its class-name key.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.doctorip.account.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class name to the set of keys that Hilt may create view models for.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.doctorip.account.LoginViewModel";
    }
  }
}
