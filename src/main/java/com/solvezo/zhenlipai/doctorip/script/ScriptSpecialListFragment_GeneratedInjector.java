package com.solvezo.zhenlipai.doctorip.script;

/**
 * Hilt calls this to inject a ScriptSpecialListFragment's dependencies.
 */
public interface ScriptSpecialListFragment_GeneratedInjector {
  void injectScriptSpecialListFragment(ScriptSpecialListFragment scriptSpecialListFragment);
}
