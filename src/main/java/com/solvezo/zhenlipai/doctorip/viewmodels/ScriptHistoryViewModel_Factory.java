/*
 * Dagger factory that builds a ScriptHistoryViewModel from a ScriptHistoryRepository and a
 * Context, each taken from its Provider only when get runs. Each create call stores the providers
 * in a new factory, with no shared instance. newInstance is the single place the view model's
 * constructor is called, so both must follow its parameter list.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScriptHistoryViewModel_Factory implements Factory<ScriptHistoryViewModel> {
  private final Provider<ScriptHistoryRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  public ScriptHistoryViewModel_Factory(Provider<ScriptHistoryRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  // Each call asks every provider again, so every call builds a new view model; any sharing
  // depends on the providers themselves.
  @Override
  public ScriptHistoryViewModel get() {
    // Java's left-to-right argument order fetches the repository before the context.
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static ScriptHistoryViewModel_Factory create(Provider<ScriptHistoryRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    return new ScriptHistoryViewModel_Factory(repositoryProvider, contextProvider);
  }

  public static ScriptHistoryViewModel newInstance(ScriptHistoryRepository repository, Context context) {
    return new ScriptHistoryViewModel(repository, context);
  }
}
