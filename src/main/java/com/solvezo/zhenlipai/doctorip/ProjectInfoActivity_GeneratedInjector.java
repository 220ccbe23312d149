package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a ProjectInfoActivity's dependencies.
 */
public interface ProjectInfoActivity_GeneratedInjector {
  void injectProjectInfoActivity(ProjectInfoActivity projectInfoActivity);
}
