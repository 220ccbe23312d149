package com.solvezo.doctorip;

/**
 * Hilt calls this to inject the MainApplication's dependencies.
 */
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
