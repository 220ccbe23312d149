package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a DoctorIpRecordsActivity's dependencies.
 */
public interface DoctorIpRecordsActivity_GeneratedInjector {
  void injectDoctorIpRecordsActivity(DoctorIpRecordsActivity doctorIpRecordsActivity);
}
