/*
 * Declares the Hilt injection entry point for a LoginActivity instance.
 */
package com.solvezo.doctorip.account;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
