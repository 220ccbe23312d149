package com.zhy.zhyutil.tools.selectimage.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.tools.selectimage.bean.Image;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes one picture with the device's camera app and posts it (an Image, cropped to the cut size
 * when isCut is set) under the caller's tag through ZhyEvent.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null
                && data.getParcelableExtra("data") instanceof Bitmap) {
            Bitmap bitmap = data.getParcelableExtra("data");
            File dir = new File(getCacheDir(), "camera");
            dir.mkdirs();
            File file = new File(dir, "camera-" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                Image image = new Image(file.getAbsolutePath(), file.getName(), System.currentTimeMillis());
                Intent intent = getIntent();
                if (intent.getBooleanExtra("isCut", false)) {
                    image = ImageSelectPhotoActivity.clip(image, intent.getIntExtra("cut_width", 0), intent.getIntExtra("cut_hight", 0));
                }
                ZhyEvent.newInstance().post(intent.getStringExtra("tag"), image);
            } catch (Exception e) {
                Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
