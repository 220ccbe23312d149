package com.solvezo.zhenlipai.doctorip.script;

/**
 * Hilt calls this to inject a ScriptListFragment's dependencies.
 */
public interface ScriptListFragment_GeneratedInjector {
  void injectScriptListFragment(ScriptListFragment scriptListFragment);
}
