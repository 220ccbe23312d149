package com.solvezo.zhenlipai.doctorip.script;

/**
 * Hilt calls this to inject a ScriptHistoryListFragment's dependencies.
 */
public interface ScriptHistoryListFragment_GeneratedInjector {
  void injectScriptHistoryListFragment(ScriptHistoryListFragment scriptHistoryListFragment);
}
