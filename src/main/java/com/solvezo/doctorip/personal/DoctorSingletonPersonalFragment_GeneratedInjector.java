/*
 * Declares the method a Hilt component uses to inject this fragment's fields.
 */
package com.solvezo.doctorip.personal;

public interface DoctorSingletonPersonalFragment_GeneratedInjector {
  void injectDoctorSingletonPersonalFragment(DoctorSingletonPersonalFragment doctorSingletonPersonalFragment);
}
