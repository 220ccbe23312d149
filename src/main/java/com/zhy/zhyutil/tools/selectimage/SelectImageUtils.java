/*
 * Provides ready-made flows that ask for storage and camera permissions, then build a chooser
 * dialog whose buttons hand off to CameraUtils to take a photo or to ImageSelectUtils to pick from
 * the gallery. Each public method follows the same path: ZhyPermissionsUtils.start, then, in
 * onSuccess, a BaseDialogUtils over a dialog layout whose convert wires the m_camera, m_photo and
 * m_cancel views. The helper that is picked runs its own permission check before starting its
 * activity. Its result is then adapted to the caller's listener type. The class keeps no state, so
 * one instance can serve any number of calls.
 */
package com.zhy.zhyutil.tools.selectimage;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.zhy.zhyutil.R;
import com.zhy.zhyutil.dialog.BaseDialogUtils;
import com.zhy.zhyutil.tools.ZhyPermissionsUtils;
import com.zhy.zhyutil.tools.selectimage.bean.Image;
import com.zhy.zhyutil.tools.selectimage.listener.CameraListener;
import com.zhy.zhyutil.tools.selectimage.listener.SelectImageFinishListener;

import java.util.ArrayList;
import java.util.List;

public class SelectImageUtils {

    /**
     * Nothing to set up; every input is passed to each call.
     */
    public SelectImageUtils() {

    }

    /**
     * 拍照或者从相册选择一张图片
     *
     * @param activity
     * @param listener
     */
    public void selectSingleImage(Activity activity, CameraListener listener) {
        // The dialog is created only inside onSuccess, so no chooser is built until all three
        // permissions are granted.
        ZhyPermissionsUtils.start(activity, "\u6587\u4ef6\u8bfb\u53d6\u6743\u9650\u548c\u4f7f\u7528\u76f8\u673a\u6743\u9650\u6682\u672a\u5f00\u542f\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f", new ZhyPermissionsUtils.OnListener() {
            @Override
            public void onSuccess() {
                // The anonymous subclass supplies convert, where the layout's views are wired. The
                // click handlers call the dialog's own dismiss().
                new BaseDialogUtils(activity, R.layout.dialog_image_select) {
                    @Override
                    protected boolean convert(Holder holder) {
                        holder
                                .getView(R.id.m_camera)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Camera path: a new CameraUtils with no crop, whose
                                        // single Image is passed straight through to the caller.
                                        new CameraUtils(activity)
                                                .setOnCameraListener(new CameraListener() {
                                                    @Override
                                                    public void cameraListener(Image image) {
                                                        listener.cameraListener(image);
                                                    }
                                                })
                                                .start();
                                        // Closes the chooser right after start(). The camera
                                        // activity itself is started later, from CameraUtils' own
                                        // permission callback.
                                        dismiss();
                                    }
                                });

                        holder
                                .getView(R.id.m_photo)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Gallery path limited to one image. The picker returns a
                                        // list, so the callback below unwraps it.
                                        new ImageSelectUtils(activity)
                                                .setSelectImageNum(1)
                                                .setOnSelectImageFinishListener(new SelectImageFinishListener() {
                                                    @Override
                                                    public void selectImageFinish(List<Image> images) {
                                                        // With a count of 1, the first element is the only
                                                        // selection, so the caller still receives a single
                                                        // Image through its CameraListener.
                                                        listener.cameraListener(images.get(0));
                                                    }
                                                })
                                                .start();
                                        dismiss();
                                    }
                                });

                        holder
                                .getView(R.id.m_cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel only closes the dialog; the caller's listener is
                                        // not called.
                                        dismiss();
                                    }
                                });
                        return true;
                    }
                };
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 拍照或者从相册选择一张要裁剪的图片
     *
     * @param activity
     * @param listener
     * @param with
     * @param high
     */
    public void selectSingleCutImage(Activity activity, CameraListener listener, int with, int high) {
        // Same dialog and flow as selectSingleImage, except that both paths crop to with × high
        // before reporting.
        ZhyPermissionsUtils.start(activity, "\u6587\u4ef6\u8bfb\u53d6\u6743\u9650\u548c\u4f7f\u7528\u76f8\u673a\u6743\u9650\u6682\u672a\u5f00\u542f\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f", new ZhyPermissionsUtils.OnListener() {
            @Override
            public void onSuccess() {
                new BaseDialogUtils(activity, R.layout.dialog_image_select) {
                    @Override
                    protected boolean convert(Holder holder) {
                        holder
                                .getView(R.id.m_camera)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // setCut runs before start(), so the crop extras are
                                        // already in place when CameraActivity's intent is built.
                                        new CameraUtils(activity)
                                                .setCut(with, high)
                                                .setOnCameraListener(new CameraListener() {
                                                    @Override
                                                    public void cameraListener(Image image) {
                                                        listener.cameraListener(image);
                                                    }
                                                })
                                                .start();
                                        dismiss();
                                    }
                                });

                        holder
                                .getView(R.id.m_photo)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // setSingleImageClip sets the count to 1 again and puts
                                        // ImageSelectUtils into clip mode. Its result therefore
                                        // arrives as a single Image on this CameraListener, not as
                                        // a list.
                                        new ImageSelectUtils(activity)
                                                .setSelectImageNum(1)
                                                .setSingleImageClip(with, high, new CameraListener() {
                                                    @Override
                                                    public void cameraListener(Image image) {
                                                        listener.cameraListener(image);
                                                    }
                                                })
                                                .start();
                                        // The chooser closes at once; the picker opens from
                                        // ImageSelectUtils' permission callback.
                                        dismiss();
                                    }
                                });

                        holder
                                .getView(R.id.m_cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancelling reports nothing to the caller.
                                        dismiss();
                                    }
                                });
                        return true;
                    }
                };
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 拍照或者从相册选择图片
     *
     * @param activity
     * @param listener
     * @param num
     */
    public void selectMoreImage(Activity activity, int num, SelectImageFinishListener listener) {
        // Multi-image version: both paths report a List<Image> to a SelectImageFinishListener, so
        // the caller handles one result type.
        ZhyPermissionsUtils.start(activity, "\u6587\u4ef6\u8bfb\u53d6\u6743\u9650\u548c\u4f7f\u7528\u76f8\u673a\u6743\u9650\u6682\u672a\u5f00\u542f\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f", new ZhyPermissionsUtils.OnListener() {
            @Override
            public void onSuccess() {
                new BaseDialogUtils(activity, R.layout.dialog_image_select) {
                    @Override
                    protected boolean convert(Holder holder) {
                        holder
                                .getView(R.id.m_camera)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // No crop is set, so the photo comes back as taken.
                                        new CameraUtils(activity)
                                                .setOnCameraListener(new CameraListener() {
                                                    @Override
                                                    public void cameraListener(Image image) {
                                                        // A photo is wrapped in a one-element list so that
                                                        // the camera and gallery paths give the caller the
                                                        // same type.
                                                        List<Image> images = new ArrayList<>();
                                                        images.add(image);
                                                        listener.selectImageFinish(images);
                                                    }
                                                })
                                                .start();
                                        dismiss();
                                    }
                                });

                        holder
                                .getView(R.id.m_photo)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // num is passed as is as the picker's selection limit; for
                                        // example, 9 lets the user pick up to nine images.
                                        new ImageSelectUtils(activity)
                                                .setSelectImageNum(num)
                                                .setOnSelectImageFinishListener(new SelectImageFinishListener() {
                                                    @Override
                                                    public void selectImageFinish(List<Image> images) {
                                                        // The picker's list is forwarded unchanged.
                                                        listener.selectImageFinish(images);
                                                    }
                                                })
                                                .start();
                                        dismiss();
                                    }
                                });

                        holder
                                .getView(R.id.m_cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel closes the dialog without calling the listener.
                                        dismiss();
                                    }
                                });
                        return true;
                    }
                };
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Camera-only variant: it uses dialog_image_select1 and wires only m_camera and m_cancel, so
     * the dialog offers no gallery path.
     */
    public void selectMoreImagecda(Activity activity, int num, SelectImageFinishListener listener) {
        ZhyPermissionsUtils.start(activity, "\u6587\u4ef6\u8bfb\u53d6\u6743\u9650\u548c\u4f7f\u7528\u76f8\u673a\u6743\u9650\u6682\u672a\u5f00\u542f\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f", new ZhyPermissionsUtils.OnListener() {
            @Override
            public void onSuccess() {
                new BaseDialogUtils(activity, R.layout.dialog_image_select1) {
                    @Override
                    protected boolean convert(Holder holder) {
                        holder
                                .getView(R.id.m_camera)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same camera flow as selectMoreImage, with no crop
                                        // applied.
                                        new CameraUtils(activity)
                                                .setOnCameraListener(new CameraListener() {
                                                    @Override
                                                    public void cameraListener(Image image) {
                                                        // Same one-element wrapping as in selectMoreImage.
                                                        List<Image> images = new ArrayList<>();
                                                        images.add(image);
                                                        listener.selectImageFinish(images);
                                                    }
                                                })
                                                .start();
                                        dismiss();
                                    }
                                });

                        holder
                                .getView(R.id.m_cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel closes the dialog without informing the listener,
                                        // unlike selectMoreImagecdaNew.
                                        dismiss();
                                    }
                                });
                        return true;
                    }
                };
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 拍照选择图片，取消时回调null
     *
     * @param activity
     * @param listener
     * @param num
     */
    public void selectMoreImagecdaNew(Activity activity, int num, SelectImageFinishListener listener) {
        // Same camera-only dialog as selectMoreImagecda. The difference is that cancelling is
        // reported to the listener.
        ZhyPermissionsUtils.start(activity, "\u6587\u4ef6\u8bfb\u53d6\u6743\u9650\u548c\u4f7f\u7528\u76f8\u673a\u6743\u9650\u6682\u672a\u5f00\u542f\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f", new ZhyPermissionsUtils.OnListener() {
            @Override
            public void onSuccess() {
                new BaseDialogUtils(activity, R.layout.dialog_image_select1) {
                    @Override
                    protected boolean convert(Holder holder) {
                        holder
                                .getView(R.id.m_camera)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new CameraUtils(activity)
                                                .setOnCameraListener(new CameraListener() {
                                                    @Override
                                                    public void cameraListener(Image image) {
                                                        // The single photo is wrapped in a list, as in the
                                                        // other multi-image methods.
                                                        List<Image> images = new ArrayList<>();
                                                        images.add(image);
                                                        listener.selectImageFinish(images);
                                                    }
                                                })
                                                .start();
                                        dismiss();
                                    }
                                });
                        holder
                                .getView(R.id.m_cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel is signalled with null rather than an empty list,
                                        // so listeners must check for null before reading the
                                        // list. The callback runs before dismiss().
                                        listener.selectImageFinish(null);
                                        dismiss();
                                    }
                                });
                        return true;
                    }
                };
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }
}
