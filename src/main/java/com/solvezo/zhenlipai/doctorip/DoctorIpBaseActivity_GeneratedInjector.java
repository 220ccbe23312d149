package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a DoctorIpBaseActivity's dependencies.
 */
public interface DoctorIpBaseActivity_GeneratedInjector {
  void injectDoctorIpBaseActivity(DoctorIpBaseActivity doctorIpBaseActivity);
}
