package com.zhy.zhyutil.tools.selectimage.listener;

import com.zhy.zhyutil.tools.selectimage.bean.Image;

/**
 * Receives the result of a picker.
 */
public interface CameraListener {
    void cameraListener(Image image);
}
