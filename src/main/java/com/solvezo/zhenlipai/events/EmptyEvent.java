package com.solvezo.zhenlipai.events;

/**
 * Carries nothing. The base activities subscribe to it so that EventBus always finds at least one
 * subscriber method when they register.
 */
public class EmptyEvent {
}
