package com.zhy.zhyutil.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A bottom dialog built from a layout and shown at once. Subclasses wire its views in
 * convert(holder); returning false does not show it.
 */
public abstract class BaseDialogUtils {

    public static class Holder {
        private final View mContentView;
        private final SparseArray<View> mViews = new SparseArray<>();

        Holder(View contentView) {
            mContentView = contentView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = mContentView.findViewById(id);
                if (view != null) {
                    mViews.put(id, view);
                }
            }
            return (T) view;
        }
    }

    private final Dialog mDialog;

    public BaseDialogUtils(Activity activity, int layoutRes) {
        View contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (convert(new Holder(contentView)) && !activity.isFinishing()) {
            mDialog.show();
        }
    }

    protected abstract boolean convert(Holder holder);

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
