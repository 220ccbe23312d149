package com.solvezo.zhenlipai.doctorip.script;

/**
 * Hilt calls this to inject a ScriptChooserActivity's dependencies.
 */
public interface ScriptChooserActivity_GeneratedInjector {
  void injectScriptChooserActivity(ScriptChooserActivity scriptChooserActivity);
}
