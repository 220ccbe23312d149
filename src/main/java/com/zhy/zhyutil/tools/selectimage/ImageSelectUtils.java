/*
 * Opens the gallery picker activity after a storage-read permission check and sends its result to
 * one of two listeners. Results come through a ZhyEvent handler registered under TAG in the
 * constructor. A single Image goes to the CameraListener used for single-image cropping, and any
 * other payload is treated as a List<Image> for the SelectImageFinishListener. The setters are
 * chainable and their order matters, because clip mode and the finish listener exclude each other.
 */
package com.zhy.zhyutil.tools.selectimage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.tools.ZhyPermissionsUtils;
import com.zhy.zhyutil.tools.selectimage.activity.ImageSelectPhotoActivity;
import com.zhy.zhyutil.tools.selectimage.bean.Image;
import com.zhy.zhyutil.tools.selectimage.listener.CameraListener;
import com.zhy.zhyutil.tools.selectimage.listener.SelectImageFinishListener;

import java.util.List;

/**
 * 和相机界面不同,允许选择多张图片,相机界面只允许用户选择一张图片信息
 */
public class ImageSelectUtils {
    private Activity mActivity;
    private SelectImageFinishListener mSelectImageFinishListener;

    //添加拍照Listener
    private CameraListener mCameraListener;
    public static final String TAG = "ImageSelectUtils";
    /**
     * Defaults to one image; start() sends it as the "count" extra.
     */
    private int mSelectImageCount = 1;
    private boolean mIsSingleClip = false;
    private int mCutWidth = 0;
    private int mCutHight = 0;

    public ImageSelectUtils(Activity activity) {
        mActivity = activity;
        initListener();
    }

    /**
     * 设置图片选择结束监听
     *
     * @param selectImageFinishListener
     */
    public ImageSelectUtils setOnSelectImageFinishListener(SelectImageFinishListener selectImageFinishListener) {
        //单次裁剪不需要读取图片监听
        if (mIsSingleClip) {
            // Once setSingleImageClip has run, the new listener is dropped, so calling this
            // afterwards leaves mSelectImageFinishListener null.
            return this;
        }
        mSelectImageFinishListener = selectImageFinishListener;
        return this;
    }

    //初始化事件监听
    private void initListener() {
        ZhyEvent.newInstance().register(TAG, new ZhyEvent.Event() {
            @Override
            public void onEvent(Object data) {
                // An Image payload means the single-clip flow. Anything else is cast unchecked to
                // List<Image>.
                if (data instanceof Image) {
                    //单次裁图返回信息
                    mCameraListener.cameraListener((Image) data);
                } else {
                    //如果数据不是图片信息类型，那么就是图片选择的容器
                    mSelectImageFinishListener.selectImageFinish((List<Image>) data);
                }
            }
        });
    }

    /**
     * 设置图片选择是数量
     *
     * @param count 图片选择数量
     * @return
     */
    public ImageSelectUtils setSelectImageNum(int count) {
        mSelectImageCount = count;
        return this;
    }

    /**
     * 单次裁图
     *
     * @param cutWidth       裁图宽
     * @param cutHight       裁图高
     * @param cameraListener 拍照的回调Listener
     * @return
     */
    public ImageSelectUtils setSingleImageClip(int cutWidth, int cutHight, CameraListener cameraListener) {
        // Forces the count to 1 and clears any finish listener set earlier, so clip results reach
        // only cameraListener. A later call to setSelectImageNum can still change the count.
        mSelectImageCount = 1;
        mIsSingleClip = true;
        mCutWidth = cutWidth;
        mCutHight = cutHight;
        mCameraListener = cameraListener;
        mSelectImageFinishListener = null;
        return this;
    }

    /**
     * 启动工具类
     */
    public void start() {
        ZhyPermissionsUtils.start(mActivity, "\u6587\u4ef6\u8bfb\u53d6\u6743\u9650\u548c\u4f7f\u7528\u76f8\u673a\u6743\u9650\u6682\u672a\u5f00\u542f\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f", new ZhyPermissionsUtils.OnListener() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(mActivity, ImageSelectPhotoActivity.class);
                // All four settings are always sent. With no clip, the activity gets is_clip false
                // and a 0 × 0 crop size.
                intent.putExtra("count", mSelectImageCount);
                intent.putExtra("is_clip", mIsSingleClip);
                intent.putExtra("cut_width", mCutWidth);
                intent.putExtra("cut_hight", mCutHight);
                // Matches the key that initListener registers the event handler under.
                intent.putExtra("tag", TAG);
                mActivity.startActivity(intent);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
