package com.solvezo.zhenlipai.doctorip.intergrate;

/**
 * Hilt calls this to inject a DoctorSingletonMainFragment's dependencies.
 */
public interface DoctorSingletonMainFragment_GeneratedInjector {
  void injectDoctorSingletonMainFragment(DoctorSingletonMainFragment doctorSingletonMainFragment);
}
