/*
 * Lets an activity pick video documents. The constructor registers one result callback, and
 * pickMultiple stores the listener and the limit and then launches the system picker. The callback
 * reads back either the multi-select ClipData or the single data Uri, trims the list to the limit
 * and hands it to the listener. persistReadPermission stands apart and keeps access to a Uri that
 * was picked.
 */
package com.solvezo.zhenlipai.photopicker.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks local videos with the system document picker. Must be created while the activity is being
 * created (it registers an activity-result launcher).
 */
public class VideoPicker {

    public interface OnVideosPickedListener {
        void onVideosPicked(List<Uri> uris);
    }

    private final ActivityResultLauncher<Intent> mLauncher;
    private OnVideosPickedListener mListener;
    private int mMaxCount;

    public VideoPicker(FragmentActivity activity) {
        // registerForActivityResult throws IllegalStateException once the activity has reached
        // STARTED, so construction belongs in onCreate or in a field initializer.
        mLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // The listener is cleared before any check. Each launch therefore delivers at
                    // most once, and a pick whose result is not OK drops the listener without
                    // calling it.
                    OnVideosPickedListener listener = mListener;
                    mListener = null;
                    if (listener == null || result.getResultCode() != Activity.RESULT_OK
                            || result.getData() == null) {
                        return;
                    }
                    Intent data = result.getData();
                    List<Uri> uris = new ArrayList<>();
                    ClipData clipData = data.getClipData();
                    // A multi-select result arrives in ClipData and a single pick arrives in
                    // getData; ClipData items without a Uri are skipped.
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            if (uri != null) {
                                uris.add(uri);
                            }
                        }
                    } else if (data.getData() != null) {
                        uris.add(data.getData());
                    }
                    // At most the requested number of videos is handed on.
                    if (mMaxCount > 0 && uris.size() > mMaxCount) {
                        // Keeps the first mMaxCount Uris in ClipData order, so a limit of 3 with 5
                        // picked keeps items 0 to 2; a limit of 0 or below trims nothing.
                        uris = new ArrayList<>(uris.subList(0, mMaxCount));
                    }
                    listener.onVideosPicked(uris);
                });
    }

    /** Lets the user choose up to maxCount videos. */
    public void pickMultiple(int maxCount, OnVideosPickedListener listener) {
        mMaxCount = maxCount;
        mListener = listener;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        // Multiple selection is requested only for a limit above 1, so a limit of 1 or less opens
        // a single-pick picker.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        mLauncher.launch(intent);
    }

    /** Keeps read access to a picked document after this screen closes; other uris are left as they are. */
    public static void persistReadPermission(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        try {
            // A Uri without a persistable grant makes this throw SecurityException; that and
            // IllegalArgumentException are swallowed, so the call is best effort.
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException | IllegalArgumentException ignored) {
        }
    }
}
