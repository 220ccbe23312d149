package com.solvezo.zhenlipai.events;

/**
 * Asks the script lists to reload. The type names the list that changed ("recommend", "detail",
 * ...).
 */
public class ScriptListRefreshEvent {

    public final String type;

    public ScriptListRefreshEvent(String type) {
        this.type = type;
    }
}
