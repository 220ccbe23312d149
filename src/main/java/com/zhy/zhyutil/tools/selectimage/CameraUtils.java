/*
 * Launches the in-app camera screen after a permission request and passes its single Image result
 * back to a caller's CameraListener. The constructor registers a ZhyEvent handler under TAG. The
 * chainable setters store the listener and an optional crop size. start() opens CameraActivity
 * only once permissions succeed, and passes TAG so that results sent under that key reach the
 * handler. The listener must be set before a result comes in, because the handler calls the stored
 * listener directly.
 */
package com.zhy.zhyutil.tools.selectimage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.tools.ZhyPermissionsUtils;
import com.zhy.zhyutil.tools.selectimage.activity.CameraActivity;
import com.zhy.zhyutil.tools.selectimage.bean.Image;
import com.zhy.zhyutil.tools.selectimage.listener.CameraListener;

public class CameraUtils {
    private Activity mActivity;
    private CameraListener mCameraListener;
    private static final String TAG = "CameraUtils";
    /**
     * Crop settings are sent to the activity only when this is true, and only setCut turns it on.
     */
    private boolean mIsCut = false;
    private int mCutWidth = 0;
    private int mCutHight = 0;

    public CameraUtils(Activity activity) {
        mActivity = activity;
        initListener();
    }

    //设置事件监听
    private void initListener() {
        // Registered once per instance, from the constructor. Any payload under this key that is
        // not an Image is ignored here.
        ZhyEvent.newInstance().register(TAG, new ZhyEvent.Event() {
            @Override
            public void onEvent(Object data) {
                if (data instanceof Image) {
                    //结果对象
                    mCameraListener.cameraListener(((Image) data));
                }
            }
        });
    }

    /**
     * 设置拍照结束的监听事件
     *
     * @param cameraListener CameraListener
     * @return
     */
    public CameraUtils setOnCameraListener(CameraListener cameraListener) {
        mCameraListener = cameraListener;
        return this;
    }

    /**
     * 启动工具类
     */
    public void start() {
        // Asks for read storage, write storage and camera permissions together. The Intent is
        // built only inside onSuccess.
        ZhyPermissionsUtils.start(mActivity, "\u6587\u4ef6\u8bfb\u53d6\u6743\u9650\u548c\u4f7f\u7528\u76f8\u673a\u6743\u9650\u6682\u672a\u5f00\u542f\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f", new ZhyPermissionsUtils.OnListener() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(mActivity, CameraActivity.class);
                // Without setCut none of the three crop extras are added. A call like setCut(0, 0)
                // still differs from no call at all, because it sends isCut true with zero sizes.
                if (mIsCut) {
                    intent.putExtra("isCut", mIsCut);
                    intent.putExtra("cut_width", mCutWidth);
                    intent.putExtra("cut_hight", mCutHight);
                }
                // This is the same string the event handler is registered under.
                intent.putExtra("tag", TAG);
                mActivity.startActivity(intent);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 设置裁剪后的长宽
     *
     * @param width
     * @param hight
     */
    public CameraUtils setCut(int width, int hight) {
        mCutWidth = width;
        mCutHight = hight;
        mIsCut = true;
        return this;
    }
}
