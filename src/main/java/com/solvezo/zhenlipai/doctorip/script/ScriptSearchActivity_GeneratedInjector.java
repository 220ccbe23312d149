package com.solvezo.zhenlipai.doctorip.script;

/**
 * Hilt calls this to inject a ScriptSearchActivity's dependencies.
 */
public interface ScriptSearchActivity_GeneratedInjector {
  void injectScriptSearchActivity(ScriptSearchActivity scriptSearchActivity);
}
