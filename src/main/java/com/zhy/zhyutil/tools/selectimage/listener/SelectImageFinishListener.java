package com.zhy.zhyutil.tools.selectimage.listener;

import com.zhy.zhyutil.tools.selectimage.bean.Image;

import java.util.List;

/**
 * Receives the result of a picker.
 */
public interface SelectImageFinishListener {
    void selectImageFinish(List<Image> images);
}
