/*
 * Dagger Factory that wraps DoctorIpModule's VideoService provider method. get() asks the context
 * provider for a Context on each call, passes it to the module method and null-checks the result.
 * The constructor and create only capture the provider, so nothing is built until get() runs.
 */
package com.solvezo.zhenlipai.doctorip.di;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the VideoService of DoctorIpModule from the application context.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DoctorIpModule_CreateDoctorIpApiServiceFactory implements Factory<VideoService> {
  // Read on every get() call, not once at construction.
  private final Provider<Context> contextProvider;

  public DoctorIpModule_CreateDoctorIpApiServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoService get() {
    // No caching here: each get() call runs the module method again and returns whatever
    // VideoServiceFactory.getVideoService() gives back.
    return createDoctorIpApiService(contextProvider.get());
  }

  // Equivalent to calling the constructor with the same provider.
  public static DoctorIpModule_CreateDoctorIpApiServiceFactory create(Provider<Context> contextProvider) {
    return new DoctorIpModule_CreateDoctorIpApiServiceFactory(contextProvider);
  }

  // Throws if the module method returns null.
  public static VideoService createDoctorIpApiService(Context context) {
    return Preconditions.checkNotNullFromProvides(DoctorIpModule.createDoctorIpApiService(context));
  }
}
