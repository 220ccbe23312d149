/*
 * Dagger factory that builds a ScriptDetailViewModel from a SavedStateHandle, a ScriptRepository
 * and a Context, each fetched from its own Provider only when get runs. The constructor and create
 * only store the providers. newInstance is the single place the view model's constructor is
 * called, so a change to that constructor's parameters must be matched here.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScriptDetailViewModel_Factory implements Factory<ScriptDetailViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<ScriptRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  public ScriptDetailViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<ScriptRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  // Each call asks every provider again, so every call builds a new view model; any sharing
  // depends on the providers themselves.
  @Override
  public ScriptDetailViewModel get() {
    // Java evaluates arguments left to right, so the handle is fetched first, then the repository,
    // then the context.
    return newInstance(handleProvider.get(), repositoryProvider.get(), contextProvider.get());
  }

  public static ScriptDetailViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<ScriptRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    return new ScriptDetailViewModel_Factory(handleProvider, repositoryProvider, contextProvider);
  }

  public static ScriptDetailViewModel newInstance(SavedStateHandle handle, ScriptRepository repository, Context context) {
    return new ScriptDetailViewModel(handle, repository, context);
  }
}
