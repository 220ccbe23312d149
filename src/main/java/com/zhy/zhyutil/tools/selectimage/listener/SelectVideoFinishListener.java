package com.zhy.zhyutil.tools.selectimage.listener;

import com.zhy.zhyutil.tools.selectimage.VideoBean;

import java.util.List;

/**
 * Receives the result of a picker.
 */
public interface SelectVideoFinishListener {
    void selectVideoFinish(List<VideoBean> videos);
}
