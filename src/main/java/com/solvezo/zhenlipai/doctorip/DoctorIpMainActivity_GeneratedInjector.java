package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a DoctorIpMainActivity's dependencies.
 */
public interface DoctorIpMainActivity_GeneratedInjector {
  void injectDoctorIpMainActivity(DoctorIpMainActivity doctorIpMainActivity);
}
