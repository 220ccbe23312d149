package com.solvezo.zhenlipai.service;

/**
 * Hilt calls this to inject a VideoDownloadService's dependencies.
 */
public interface VideoDownloadService_GeneratedInjector {
  void injectVideoDownloadService(VideoDownloadService videoDownloadService);
}
