package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a DoctorIpBaseFragment's dependencies.
 */
public interface DoctorIpBaseFragment_GeneratedInjector {
  void injectDoctorIpBaseFragment(DoctorIpBaseFragment doctorIpBaseFragment);
}
