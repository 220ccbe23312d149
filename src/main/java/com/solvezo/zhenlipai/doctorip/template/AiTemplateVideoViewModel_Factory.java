/*
 * Builds AiTemplateVideoViewModel instances for dependency injection. get pulls a VideoService and
 * a NetworkChecker from the two providers on each call and passes them to newInstance, which calls
 * the constructor. create only wraps the providers.
 */
package com.solvezo.zhenlipai.doctorip.template;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiTemplateVideoViewModel_Factory implements Factory<AiTemplateVideoViewModel> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public AiTemplateVideoViewModel_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public AiTemplateVideoViewModel get() {
    // No instance is cached, so every get returns a new view model.
    return newInstance(apiServiceProvider.get(), networkCheckerProvider.get());
  }

  public static AiTemplateVideoViewModel_Factory create(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new AiTemplateVideoViewModel_Factory(apiServiceProvider, networkCheckerProvider);
  }

  public static AiTemplateVideoViewModel newInstance(VideoService apiService,
      NetworkChecker networkChecker) {
    return new AiTemplateVideoViewModel(apiService, networkChecker);
  }
}
