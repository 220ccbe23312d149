package com.solvezo.zhenlipai.doctorip.script;

/**
 * Hilt calls this to inject a PersonalScriptListActivity's dependencies.
 */
public interface PersonalScriptListActivity_GeneratedInjector {
  void injectPersonalScriptListActivity(PersonalScriptListActivity personalScriptListActivity);
}
