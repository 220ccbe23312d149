package com.solvezo.zhenlipai.events;

/**
 * The user acknowledged the reject reason of a task.
 */
public class VideoRejectKnownEvent {
}
