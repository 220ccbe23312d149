/*
 * Declares the Hilt injection hook through which a MainActivity instance receives its
 * dependencies.
 */
package com.solvezo.doctorip;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
