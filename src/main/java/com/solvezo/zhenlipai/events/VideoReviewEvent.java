package com.solvezo.zhenlipai.events;

/**
 * A task was approved or rejected by the user.
 */
public class VideoReviewEvent {
}
