package com.zhy.zhyutil.tools.selectimage;

import java.io.Serializable;

/**
 * A picked video: its file path, name, duration (ms) and size (bytes).
 */
public class VideoBean implements Serializable {

    private final String path;
    private final String name;
    private final long duration;
    private final long size;

    public VideoBean(String path, String name, long duration, long size) {
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}
