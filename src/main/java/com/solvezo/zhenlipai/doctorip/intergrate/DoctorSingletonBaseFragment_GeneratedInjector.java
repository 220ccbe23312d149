package com.solvezo.zhenlipai.doctorip.intergrate;

/**
 * Hilt calls this to inject a DoctorSingletonBaseFragment's dependencies.
 */
public interface DoctorSingletonBaseFragment_GeneratedInjector {
  void injectDoctorSingletonBaseFragment(DoctorSingletonBaseFragment doctorSingletonBaseFragment);
}
