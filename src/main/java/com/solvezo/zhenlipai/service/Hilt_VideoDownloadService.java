/*
 * Base class for VideoDownloadService. onCreate injects the service's fields through the component
 * and then calls Service.onCreate, so a subclass must call super.onCreate before it touches
 * injected fields.
 */
package com.solvezo.zhenlipai.service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the VideoDownloadService. The service is injected in onCreate, before
 * the subclass's onCreate body runs.
 */
public abstract class Hilt_VideoDownloadService extends android.app.Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((VideoDownloadService_GeneratedInjector) this.generatedComponent()).injectVideoDownloadService(UnsafeCasts.<VideoDownloadService>unsafeCast(this));
    }
  }
}
