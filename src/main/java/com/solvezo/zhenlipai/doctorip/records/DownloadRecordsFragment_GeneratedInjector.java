package com.solvezo.zhenlipai.doctorip.records;

/**
 * Hilt calls this to inject a DownloadRecordsFragment's dependencies.
 */
public interface DownloadRecordsFragment_GeneratedInjector {
  void injectDownloadRecordsFragment(DownloadRecordsFragment downloadRecordsFragment);
}
