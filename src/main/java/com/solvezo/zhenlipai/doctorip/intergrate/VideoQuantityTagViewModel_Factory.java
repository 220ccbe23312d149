/*
 * Builds VideoQuantityTagViewModel from three providers. create stores them in a new factory, get
 * resolves each one, and newInstance passes the results to the constructor in the order
 * saved-state handle, network checker, API service.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoQuantityTagViewModel_Factory implements Factory<VideoQuantityTagViewModel> {
  // Stored unresolved; nothing is fetched until get runs.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<VideoService> apiServiceProvider;

  public VideoQuantityTagViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<VideoService> apiServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  // Each call asks every provider again, so every call builds a new view model; any sharing
  // depends on the providers themselves.
  @Override
  public VideoQuantityTagViewModel get() {
    return newInstance(savedStateHandleProvider.get(), networkCheckerProvider.get(), apiServiceProvider.get());
  }

  public static VideoQuantityTagViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<VideoService> apiServiceProvider) {
    // Makes a new factory on every call; unlike the key factories, nothing is cached.
    return new VideoQuantityTagViewModel_Factory(savedStateHandleProvider, networkCheckerProvider, apiServiceProvider);
  }

  // Builds the view model without providers by passing the given arguments straight to the
  // constructor.
  public static VideoQuantityTagViewModel newInstance(SavedStateHandle savedStateHandle, NetworkChecker networkChecker, VideoService apiService) {
    return new VideoQuantityTagViewModel(savedStateHandle, networkChecker, apiService);
  }
}
