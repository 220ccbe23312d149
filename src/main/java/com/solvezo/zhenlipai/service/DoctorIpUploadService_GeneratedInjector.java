package com.solvezo.zhenlipai.service;

/**
 * Hilt calls this to inject a DoctorIpUploadService's dependencies.
 */
public interface DoctorIpUploadService_GeneratedInjector {
  void injectDoctorIpUploadService(DoctorIpUploadService doctorIpUploadService);
}
