/*
 * Builds CheckSignLogicViewModel instances for dependency injection from a context provider and a
 * log reporter provider. create wraps the two providers in a factory, get resolves them and hands
 * the values to newInstance, and newInstance calls the constructor directly for callers that
 * already hold concrete values.
 */
package com.solvezo.doctorip.viewmodels;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.di.LogReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckSignLogicViewModel_Factory implements Factory<CheckSignLogicViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<LogReporter> logReporterProvider;

  public CheckSignLogicViewModel_Factory(Provider<Context> contextProvider,
      Provider<LogReporter> logReporterProvider) {
    this.contextProvider = contextProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public CheckSignLogicViewModel get() {
    // Both providers are queried on every get call rather than once at construction, so each new
    // view model receives whatever the providers return at that moment.
    return newInstance(contextProvider.get(), logReporterProvider.get());
  }

  public static CheckSignLogicViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LogReporter> logReporterProvider) {
    return new CheckSignLogicViewModel_Factory(contextProvider, logReporterProvider);
  }

  public static CheckSignLogicViewModel newInstance(Context context, LogReporter logReporter) {
    return new CheckSignLogicViewModel(context, logReporter);
  }
}
