package com.solvezo.zhenlipai.doctorip.events;

/**
 * Recording with a script has started; the script screens that led there close themselves.
 */
public class StartRecordWithScriptEvent {
}
