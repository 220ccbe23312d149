package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a CreateVideoTaskActivity's dependencies.
 */
public interface CreateVideoTaskActivity_GeneratedInjector {
  void injectCreateVideoTaskActivity(CreateVideoTaskActivity createVideoTaskActivity);
}
