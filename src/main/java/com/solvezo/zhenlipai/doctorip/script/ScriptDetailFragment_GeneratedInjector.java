package com.solvezo.zhenlipai.doctorip.script;

/**
 * Hilt calls this to inject a ScriptDetailFragment's dependencies.
 */
public interface ScriptDetailFragment_GeneratedInjector {
  void injectScriptDetailFragment(ScriptDetailFragment scriptDetailFragment);
}
