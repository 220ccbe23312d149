package com.solvezo.zhenlipai.doctorip;

/**
 * Hilt calls this to inject a ScriptDetailActivity's dependencies.
 */
public interface ScriptDetailActivity_GeneratedInjector {
  void injectScriptDetailActivity(ScriptDetailActivity scriptDetailActivity);
}
