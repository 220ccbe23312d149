/*
 * Dagger Factory that wraps DoctorIpModule's database provider method. get() fetches a Context
 * from the provider, passes it to the module method and null-checks the returned DoctorIpDatabase.
 * The constructor and create only store the provider, so no database exists until get() is called.
 */
package com.solvezo.zhenlipai.doctorip.di;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the DoctorIpDatabase of DoctorIpModule from the application context.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DoctorIpModule_CreateDoctorIpDatabaseFactory implements Factory<DoctorIpDatabase> {
  // Read on every get() call, not once at construction.
  private final Provider<Context> contextProvider;

  public DoctorIpModule_CreateDoctorIpDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DoctorIpDatabase get() {
    // No caching here: each call runs Room.databaseBuilder again and returns a separate database
    // object.
    return createDoctorIpDatabase(contextProvider.get());
  }

  // Equivalent to calling the constructor with the same provider.
  public static DoctorIpModule_CreateDoctorIpDatabaseFactory create(Provider<Context> contextProvider) {
    return new DoctorIpModule_CreateDoctorIpDatabaseFactory(contextProvider);
  }

  // Throws if the module method returns null.
  public static DoctorIpDatabase createDoctorIpDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DoctorIpModule.createDoctorIpDatabase(context));
  }
}
