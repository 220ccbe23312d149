package com.solvezo.zhenlipai.doctorip.records;

/**
 * Hilt calls this to inject a UploadRecordsFragment's dependencies.
 */
public interface UploadRecordsFragment_GeneratedInjector {
  void injectUploadRecordsFragment(UploadRecordsFragment uploadRecordsFragment);
}
