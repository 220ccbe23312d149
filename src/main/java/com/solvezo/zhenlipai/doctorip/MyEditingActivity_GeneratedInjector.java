package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a MyEditingActivity's dependencies.
 */
public interface MyEditingActivity_GeneratedInjector {
  void injectMyEditingActivity(MyEditingActivity myEditingActivity);
}
