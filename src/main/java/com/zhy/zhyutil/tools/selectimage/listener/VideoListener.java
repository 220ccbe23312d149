package com.zhy.zhyutil.tools.selectimage.listener;

import com.zhy.zhyutil.tools.selectimage.VideoBean;

/**
 * Receives the result of a picker.
 */
public interface VideoListener {
    void videoListener(VideoBean video);
}
