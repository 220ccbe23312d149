/*
 * Builds VideoListViewModel for dependency injection: create() keeps three providers, and get()
 * draws a SavedStateHandle, a VideoListRepository and a LoginUserRepository from them and hands
 * them to newInstance, which calls the constructor.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoListViewModel_Factory implements Factory<VideoListViewModel> {
  // Providers rather than values, so nothing is resolved until get() runs.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<VideoListRepository> repositoryProvider;

  private final Provider<LoginUserRepository> loginUserRepoProvider;

  public VideoListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<VideoListRepository> repositoryProvider,
      Provider<LoginUserRepository> loginUserRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.loginUserRepoProvider = loginUserRepoProvider;
  }

  // Each call asks every provider again, so every call builds a new view model; any sharing
  // depends on the providers themselves.
  @Override
  public VideoListViewModel get() {
    // Providers are asked in the constructor's argument order, and any of them throwing stops the
    // build before the view model exists.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), loginUserRepoProvider.get());
  }

  // Same as the constructor: a new factory on each call, unlike the shared key factories.
  public static VideoListViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<VideoListRepository> repositoryProvider,
      Provider<LoginUserRepository> loginUserRepoProvider) {
    return new VideoListViewModel_Factory(savedStateHandleProvider, repositoryProvider, loginUserRepoProvider);
  }

  // Builds the view model without providers by passing the given arguments straight to the
  // constructor.
  public static VideoListViewModel newInstance(SavedStateHandle savedStateHandle, VideoListRepository repository, LoginUserRepository loginUserRepo) {
    return new VideoListViewModel(savedStateHandle, repository, loginUserRepo);
  }
}
