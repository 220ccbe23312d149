package com.solvezo.zhenlipai.doctorip.script2;

/**
 * Hilt calls this to inject a SpecialScriptListActivity's dependencies.
 */
public interface SpecialScriptListActivity_GeneratedInjector {
  void injectSpecialScriptListActivity(SpecialScriptListActivity specialScriptListActivity);
}
