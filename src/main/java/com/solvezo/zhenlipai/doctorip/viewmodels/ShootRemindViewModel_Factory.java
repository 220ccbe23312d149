/*
 * Dagger factory that builds ShootRemindViewModel from a repository provider.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import com.solvezo.zhenlipai.doctorip.repositories.ShootRemindRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShootRemindViewModel_Factory implements Factory<ShootRemindViewModel> {
  private final Provider<ShootRemindRepository> repositoryProvider;

  public ShootRemindViewModel_Factory(Provider<ShootRemindRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShootRemindViewModel get() {
    // The provider is asked on every get(), so each call yields a new view model. Whether the
    // repository is shared depends on how it is bound.
    return newInstance(repositoryProvider.get());
  }

  public static ShootRemindViewModel_Factory create(
      Provider<ShootRemindRepository> repositoryProvider) {
    return new ShootRemindViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers build the view model from a repository they already hold.
   */
  public static ShootRemindViewModel newInstance(ShootRemindRepository repository) {
    return new ShootRemindViewModel(repository);
  }
}
