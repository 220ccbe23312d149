package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a DoctorIpBase2Fragment's dependencies.
 */
public interface DoctorIpBase2Fragment_GeneratedInjector {
  void injectDoctorIpBase2Fragment(DoctorIpBase2Fragment doctorIpBase2Fragment);
}
