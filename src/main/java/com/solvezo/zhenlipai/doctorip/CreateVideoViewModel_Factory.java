/*
 * Dagger factory for CreateVideoViewModel. create() hands out one shared factory that the nested
 * holder class builds lazily on first use, and every get() builds a fresh ViewModel through
 * newInstance, since the constructor takes no arguments.
 */
package com.solvezo.zhenlipai.doctorip;

import dagger.internal.Factory;

public final class CreateVideoViewModel_Factory implements Factory<CreateVideoViewModel> {
  @Override
  public CreateVideoViewModel get() {
    return newInstance();
  }

  public static CreateVideoViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreateVideoViewModel newInstance() {
    return new CreateVideoViewModel();
  }

  private static final class InstanceHolder {
    private static final CreateVideoViewModel_Factory INSTANCE = new CreateVideoViewModel_Factory();
  }
}
