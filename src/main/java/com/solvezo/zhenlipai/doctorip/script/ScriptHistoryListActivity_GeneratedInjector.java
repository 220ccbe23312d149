package com.solvezo.zhenlipai.doctorip.script;

/**
 * Hilt calls this to inject a ScriptHistoryListActivity's dependencies.
 */
public interface ScriptHistoryListActivity_GeneratedInjector {
  void injectScriptHistoryListActivity(ScriptHistoryListActivity scriptHistoryListActivity);
}
