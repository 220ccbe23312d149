package com.zhy.zhyutil.tools.selectimage.bean;

import java.io.Serializable;

/**
 * A picked or taken picture: its file path, name and date (ms).
 */
public class Image implements Serializable {

    private String path;
    private String name;
    private long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
