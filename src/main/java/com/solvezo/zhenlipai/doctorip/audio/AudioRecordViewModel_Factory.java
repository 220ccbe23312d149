/*
 * Builds AudioRecordViewModel objects for Dagger from two providers, one giving the
 * SavedStateHandle and one the application Context. create wraps the providers, get pulls a value
 * from each, and newInstance passes them to the view model's constructor in that order.
 */
package com.solvezo.zhenlipai.doctorip.audio;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioRecordViewModel_Factory implements Factory<AudioRecordViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> appContextProvider;

  // Only stores the providers; nothing is asked of them until get runs.
  public AudioRecordViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> appContextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appContextProvider = appContextProvider;
  }

  // Each call asks every provider again, so every call builds a new view model; any sharing
  // depends on the providers themselves.
  @Override
  public AudioRecordViewModel get() {
    return newInstance(savedStateHandleProvider.get(), appContextProvider.get());
  }

  public static AudioRecordViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> appContextProvider) {
    return new AudioRecordViewModel_Factory(savedStateHandleProvider, appContextProvider);
  }

  // Lets generated code build the view model from values it already holds, bypassing the providers
  // entirely.
  public static AudioRecordViewModel newInstance(SavedStateHandle savedStateHandle, Context appContext) {
    return new AudioRecordViewModel(savedStateHandle, appContext);
  }
}
