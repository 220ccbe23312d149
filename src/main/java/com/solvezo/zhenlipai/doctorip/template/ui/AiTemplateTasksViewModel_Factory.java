/*
 * Builds AiTemplateTasksViewModel for Dagger from two providers. get() asks each provider for its
 * dependency at call time and passes both to newInstance, which calls the @Inject constructor
 * directly, while create only wraps the providers. Each get() call yields a new ViewModel.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AiTemplateTasksViewModel_Factory implements Factory<AiTemplateTasksViewModel> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public AiTemplateTasksViewModel_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public AiTemplateTasksViewModel get() {
    // Providers are queried on every call, so whether the service and checker are shared depends
    // on their own bindings.
    return newInstance(apiServiceProvider.get(), networkCheckerProvider.get());
  }

  public static AiTemplateTasksViewModel_Factory create(
      Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new AiTemplateTasksViewModel_Factory(apiServiceProvider, networkCheckerProvider);
  }

  public static AiTemplateTasksViewModel newInstance(VideoService apiService,
      NetworkChecker networkChecker) {
    return new AiTemplateTasksViewModel(apiService, networkChecker);
  }
}
