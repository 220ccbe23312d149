/*
 * Screen that takes one photo with the old Camera API, or copies one from the album, into an
 * app-owned JPEG file and returns its path. onResume opens the back camera and onPause releases
 * it. The preview starts in openCamera or in surfaceCreated, whichever runs once both the camera
 * and the surface exist. The shutter and the album result both end in onPictureSaved with mBusy
 * set. The base version finishes at once; subclasses can do more first and must call
 * finishWithPicture, or resetBusy if they fail. finishWithPicture returns the path, a small
 * thumbnail when it decodes, and any extra values.
 */
package com.solvezo.imagecapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.doctorip.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照页：后置摄像头预览，点快门拍一张 JPEG（或从相册选一张），存为本地文件后返回。
 * <p>
 * 返回 RESULT_OK 时 Intent 带 {@link #RESULT_PATH}（本地文件路径）和 "data"（缩略图 Bitmap，能解码时）。
 * 取消返回 RESULT_CANCELED。
 */
public class CaptureActivity extends FragmentActivity {

    private static final String TAG = "CaptureActivity";

    /** int：可用来源，{@link #SOURCE_CAMERA} | {@link #SOURCE_ALBUM}；小于等于 0 表示只拍照 */
    public static final String EXTRA_SOURCES = "imgcap.cap.sources";
    /** int：拍摄类型，决定取景提示（身份证正面/背面、银行卡）；-1 表示普通照片 */
    public static final String EXTRA_TYPE = "imgcap.cap.type";

    public static final String RESULT_PATH = "imgcap.cap.result.path";
    /**
     * "data" is the key the system camera intent uses for its thumbnail Bitmap, so callers can
     * read it the same way.
     */
    public static final String RESULT_THUMBNAIL = "data";

    /**
     * The sources are bit flags: 3 offers both camera and album.
     */
    public static final int SOURCE_CAMERA = 1;
    public static final int SOURCE_ALBUM = 2;

    public static final int TYPE_NORMAL = -1;
    public static final int TYPE_ID_FRONT = 1;
    public static final int TYPE_ID_BACK = 2;
    public static final int TYPE_BANK = 11;

    private static final int REQ_CODE_PICK_ALBUM = 101;
    /**
     * Upper bound in pixels for the longer side of the returned thumbnail.
     */
    private static final int THUMBNAIL_SIZE = 256;

    private SurfaceView mPreview;
    private View mBtnShutter;
    private View mBtnAlbum;
    protected TextView mTvStatus;
    private Camera mCamera;
    /**
     * Set while a shot or an album copy is being processed, so the shutter ignores taps until
     * resetBusy() or finish.
     */
    private boolean mBusy = false;

    public static void startTakePhoto(ActivityResultLauncher<Intent> launcher, Context context, int sources) {
        launcher.launch(buildIntent(context, CaptureActivity.class, sources, TYPE_NORMAL));
    }

    public static void startTakePhoto(Activity activity, int sources, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, CaptureActivity.class, sources, TYPE_NORMAL), requestCode);
    }

    protected static Intent buildIntent(Context context, Class<? extends CaptureActivity> cls, int sources, int type) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_SOURCES, sources);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagecapture_activity);
        mPreview = findViewById(R.id.imgcap_preview);
        mBtnShutter = findViewById(R.id.imgcap_btn_shutter);
        mBtnAlbum = findViewById(R.id.imgcap_btn_album);
        mTvStatus = findViewById(R.id.imgcap_status);
        TextView hint = findViewById(R.id.imgcap_hint);

        // A missing extra means camera only. Sources 3 shows the album button; sources 1, 0 or a
        // negative value hide it.
        int sources = getIntent().getIntExtra(EXTRA_SOURCES, SOURCE_CAMERA);
        mBtnAlbum.setVisibility(sources > 0 && (sources & SOURCE_ALBUM) != 0 ? View.VISIBLE : View.GONE);
        hint.setText(hintOf(getIntent().getIntExtra(EXTRA_TYPE, TYPE_NORMAL)));

        findViewById(R.id.imgcap_btn_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        // The surface can appear after onResume has opened the camera, so the preview is also
        // started here; openCamera covers the opposite order.
        mPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // No camera, because opening it failed or has not run yet, so there is nothing to
                // attach.
                if (mCamera == null) return;
                try {
                    mCamera.setPreviewDisplay(holder);
                    mCamera.startPreview();
                } catch (Throwable t) {
                    Log.w(TAG, "预览启动失败: " + t.getMessage());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        mBtnShutter.setOnClickListener(v -> takePicture());
        mBtnAlbum.setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pick, REQ_CODE_PICK_ALBUM);
        });
    }

    private int hintOf(int type) {
        switch (type) {
            case TYPE_ID_FRONT:
                return R.string.imgcap_hint_id_front;
            case TYPE_ID_BACK:
                return R.string.imgcap_hint_id_back;
            case TYPE_BANK:
                return R.string.imgcap_hint_bank;
            default:
                return R.string.imgcap_hint_normal;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened on every resume and released on every pause, so another app can use
        // it while this screen is in the background.
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void openCamera() {
        if (mCamera != null) return;
        try {
            // If no camera faces back, id stays 0 and the first camera is used.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            // Camera.open throws when the camera is busy or permission is missing; the catch below
            // then leaves only the album usable.
            mCamera = Camera.open(id);
            if (mPreview.getHolder().getSurface().isValid()) {
                mCamera.setPreviewDisplay(mPreview.getHolder());
                mCamera.startPreview();
            }
            mBtnShutter.setEnabled(true);
        } catch (Throwable t) {
            Log.w(TAG, "相机不可用: " + t.getMessage());
            releaseCamera();
            // 只剩相册可用
            mBtnShutter.setEnabled(false);
        }
    }

    private void releaseCamera() {
        if (mCamera == null) return;
        // Each call has its own guard, so release still runs if stopPreview throws; clearing
        // mCamera lets openCamera open it again later.
        try { mCamera.stopPreview(); } catch (Throwable ignored) {}
        try { mCamera.release(); } catch (Throwable ignored) {}
        mCamera = null;
    }

    private void takePicture() {
        // mCamera is null when the camera could not be opened or was released in onPause.
        if (mCamera == null || mBusy) return;
        mBusy = true;
        try {
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, (data, camera) -> {
                File file = newPictureFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    // onPictureSaved runs inside this try, so an exception from a subclass's
                    // handling is also shown as "保存照片失败" and unlocks the shutter.
                    onPictureSaved(file);
                } catch (Exception e) {
                    resetBusy();
                    toast("保存照片失败");
                }
            });
        } catch (Throwable t) {
            // The shot never started, so only the flag is cleared.
            mBusy = false;
            toast("拍照失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick, or a result without a URI leave the screen
        // unchanged.
        if (requestCode != REQ_CODE_PICK_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File file = newPictureFile();
        // The picked image is copied into a private file, so subclasses always get a File, the
        // same as after a camera shot.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, which is turned into an exception so it ends in the
            // same "读取图片失败" path.
            if (in == null) throw new java.io.FileNotFoundException(uri.toString());
            byte[] buf = new byte[8192];
            int n;
            // read() returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            toast("读取图片失败");
            return;
        }
        // Set as on the camera path, so the shutter stays locked while a subclass processes the
        // picture.
        mBusy = true;
        onPictureSaved(file);
    }

    protected File newPictureFile() {
        // getExternalFilesDir returns null when external storage is not available; the internal
        // files folder is used then.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(getFilesDir(), "imgcap_images");
        if (!dir.exists()) dir.mkdirs();
        // Names come from the current millisecond, so a picture taken in the same millisecond
        // would reuse the same name.
        return new File(dir, "imgcap_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 照片已存到 file：默认直接返回；子类可先处理（如上传）再调用 {@link #finishWithPicture}。
     */
    protected void onPictureSaved(File file) {
        finishWithPicture(file, null);
    }

    protected void finishWithPicture(File file, Bundle extras) {
        Intent data = new Intent();
        data.putExtra(RESULT_PATH, file.getAbsolutePath());
        // When the file cannot be decoded the "data" extra is left out, and only the path is
        // returned.
        Bitmap thumbnail = decodeThumbnail(file);
        if (thumbnail != null) {
            data.putExtra(RESULT_THUMBNAIL, thumbnail);
        }
        if (extras != null) {
            // Extras are added after the path and thumbnail, so an extra with the same key
            // replaces them.
            data.putExtras(extras);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /** 读出一张边长不超过 THUMBNAIL_SIZE 的缩略图；解码失败返回 null。 */
    private static Bitmap decodeThumbnail(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass reads only the width and height and decodes no
        // pixels.
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        int sample = 1;
        // For 4000x3000 the factor doubles to 16, because 4000/16 = 250 ≤ 256, which gives about
        // 250x187.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > THUMBNAIL_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    }

    /** 处理结束（如上传失败）后允许再次拍照。 */
    protected void resetBusy() {
        mBusy = false;
        if (mCamera != null) {
            // The old Camera API stops the preview after takePicture, so it is restarted here for
            // the next shot.
            try { mCamera.startPreview(); } catch (Throwable ignored) {}
        }
    }

    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
