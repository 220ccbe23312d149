/*
 * Opens the video list activity after a storage-read permission check and passes its result to a
 * listener. As in ImageSelectUtils, the constructor registers a ZhyEvent handler under TAG. A
 * VideoBean payload goes to mVideoListener, and any other payload is cast to List<VideoBean> for
 * the SelectVideoFinishListener. The setters are chainable, and start() forwards only the count
 * and TAG to the activity.
 */
package com.zhy.zhyutil.tools.selectimage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.tools.ZhyPermissionsUtils;
import com.zhy.zhyutil.tools.selectimage.activity.VideoListActivity;
import com.zhy.zhyutil.tools.selectimage.listener.SelectVideoFinishListener;
import com.zhy.zhyutil.tools.selectimage.listener.VideoListener;

import java.util.List;

public class VideoSelectUtils {
    private Activity mActivity;
    private SelectVideoFinishListener mSelectVideoFinishListener;

    //单个视频的Listener
    private VideoListener mVideoListener;
    public static final String TAG = "VideoSelectUtils";
    /**
     * Holds the video selection limit despite its name. It defaults to 1 and is sent as the
     * "count" extra.
     */
    private int mSelectImageCount = 1;
    private boolean mIsSingleClip = false;
    private int mCutWidth = 0;
    private int mCutHight = 0;

    public VideoSelectUtils(Activity activity) {
        mActivity = activity;
        initListener();
    }

    /**
     * 设置视频选择结束监听
     *
     * @param selectVideoFinishListener SelectVideoFinishListener
     */
    public VideoSelectUtils setOnSelectImageFinishListener(SelectVideoFinishListener selectVideoFinishListener) {
        //单次裁剪不需要读取图片监听
        if (mIsSingleClip) {
            // While mIsSingleClip is true, the listener argument is dropped and the stored one
            // stays as it was.
            return this;
        }
        mSelectVideoFinishListener = selectVideoFinishListener;
        return this;
    }

    //初始化事件监听
    private void initListener() {
        ZhyEvent.newInstance().register(TAG, new ZhyEvent.Event() {
            @Override
            public void onEvent(Object data) {
                // A single VideoBean goes to mVideoListener. Anything else is cast unchecked to a
                // list of VideoBean.
                if (data instanceof VideoBean) {
                    //单次返回视频数据
                    mVideoListener.videoListener(((VideoBean) data));
                } else {
                    //多次返回视频集合
                    mSelectVideoFinishListener.selectVideoFinish(((List<VideoBean>) data));
                }
            }
        });
    }

    /**
     * 设置视频选择数量
     *
     * @param count 视频选择数量
     * @return
     */
    public VideoSelectUtils setSelectVideoNum(int count) {
        // For example, passing 3 makes start() send count 3 to VideoListActivity.
        mSelectImageCount = count;
        return this;
    }

    /**
     * 启动工具类
     */
    public void start() {
        // Only READ_EXTERNAL_STORAGE is requested here, unlike CameraUtils, which also asks for
        // write storage and camera. The Intent is built only on success.
        ZhyPermissionsUtils.start(mActivity, "\u6587\u4ef6\u8bfb\u53d6\u6743\u9650\u548c\u4f7f\u7528\u76f8\u673a\u6743\u9650\u6682\u672a\u5f00\u542f\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f", new ZhyPermissionsUtils.OnListener() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(mActivity, VideoListActivity.class);
                intent.putExtra("count", mSelectImageCount);
                // Matches the ZhyEvent key, so results sent under it reach the handler registered
                // in initListener.
                intent.putExtra("tag", TAG);
                mActivity.startActivity(intent);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
