/*
 * Hilt module installed in the singleton component. It provides one VideoService, taken from
 * VideoServiceFactory, and one Room DoctorIpDatabase per application. The database is built with
 * the application context and DoctorIpDatabase.DATABASE_NAME as its file name.
 */
package com.solvezo.zhenlipai.doctorip.di;

import android.content.Context;

import androidx.room.Room;

import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

/**
 * The app-wide API service and database.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class DoctorIpModule {
    /**
     * Never instantiated: Hilt calls the static provider methods directly.
     */
    private DoctorIpModule() {
    }

    @Provides
    @Singleton
    public static VideoService createDoctorIpApiService(@ApplicationContext Context context) {
        // @Singleton scope means this method runs once per component, and every later injection
        // reuses the returned service.
        return VideoServiceFactory.getVideoService();
    }

    @Provides
    @Singleton
    public static DoctorIpDatabase createDoctorIpDatabase(@ApplicationContext Context context) {
        // build() returns the database object. Room opens the database file on first use, not
        // here.
        return Room.databaseBuilder(context, DoctorIpDatabase.class, DoctorIpDatabase.DATABASE_NAME)
                .build();
    }
}
