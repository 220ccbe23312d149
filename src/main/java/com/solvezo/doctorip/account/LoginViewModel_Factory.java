/*
 * Dagger factory for LoginViewModel built from three providers. get() asks each provider for its
 * value on every call and constructs a new view model. create() builds the factory itself, and
 * newInstance() builds a view model directly from dependencies already in hand.
 */
package com.solvezo.doctorip.account;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  private final Provider<Context> contextProvider;

  public LoginViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<LoginUserRepository> userRepositoryProvider, Provider<Context> contextProvider) {
    this.handleProvider = handleProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(handleProvider.get(), userRepositoryProvider.get(), contextProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<LoginUserRepository> userRepositoryProvider, Provider<Context> contextProvider) {
    return new LoginViewModel_Factory(handleProvider, userRepositoryProvider, contextProvider);
  }

  public static LoginViewModel newInstance(SavedStateHandle handle,
      LoginUserRepository userRepository, Context context) {
    return new LoginViewModel(handle, userRepository, context);
  }
}
