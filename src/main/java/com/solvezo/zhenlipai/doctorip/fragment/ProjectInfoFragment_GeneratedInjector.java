package com.solvezo.zhenlipai.doctorip.fragment;

/**
 * Hilt calls this to inject a ProjectInfoFragment's dependencies.
 */
public interface ProjectInfoFragment_GeneratedInjector {
  void injectProjectInfoFragment(ProjectInfoFragment projectInfoFragment);
}
