package com.solvezo.zhenlipai.doctorip.intergrate;

/**
 * The base class's onAttach calls inject(); this override injects the DoctorSingletonMainFragment itself, whose
 * injector also sets the fields the base class declares.
 */
abstract class Hilt_DoctorSingletonMainFragment extends com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonBaseFragment {
  private boolean injected = false;

  Hilt_DoctorSingletonMainFragment() {
    super();
  }

  @java.lang.Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DoctorSingletonMainFragment_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDoctorSingletonMainFragment(dagger.hilt.internal.UnsafeCasts.<DoctorSingletonMainFragment>unsafeCast(this));
    }
  }
}
