package com.solvezo.zhenlipai.events;

/**
 * A video task was created ("SCNT") or videos were added to one ("SATT").
 */
public class VideoTaskCreateEvent {

    public final String code;

    public VideoTaskCreateEvent(String code) {
        this.code = code;
    }
}
