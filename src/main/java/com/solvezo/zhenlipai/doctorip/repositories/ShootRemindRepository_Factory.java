/*
 * Builds ShootRemindRepository instances for Dagger from two providers. get() asks each provider
 * for a VideoService and a NetworkChecker and hands them to newInstance, so every get() call
 * constructs a new repository and nothing is cached here. create() builds the factory itself, and
 * newInstance() constructs directly from ready values.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShootRemindRepository_Factory implements Factory<ShootRemindRepository> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> checkerProvider;

  public ShootRemindRepository_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> checkerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public ShootRemindRepository get() {
    return newInstance(apiServiceProvider.get(), checkerProvider.get());
  }

  public static ShootRemindRepository_Factory create(
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> checkerProvider) {
    return new ShootRemindRepository_Factory(apiServiceProvider, checkerProvider);
  }

  public static ShootRemindRepository newInstance(VideoService apiService,
      NetworkChecker networkChecker) {
    return new ShootRemindRepository(apiService, networkChecker);
  }
}
