package com.zhy.zhyutil.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A pop-up window built from a layout. Subclasses wire its views in convert(holder); the window
 * behind is dimmed to bgAlpha (1 = no dimming) while it shows.
 */
public abstract class BasePopupUtils {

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

    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private final float mBgAlpha;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private boolean mConverted;

    /**
     * @param width  width in px, or -1 (match parent) / -2 (wrap content)
     * @param height height in px, or -1 / -2
     */
    public BasePopupUtils(Activity activity, int layoutRes, int width, int height, float bgAlpha) {
        mActivity = activity;
        mBgAlpha = bgAlpha;
        View contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
        mPopupWindow = new PopupWindow(contentView, width, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> {
            setWindowAlpha(1f);
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        mHolder = new Holder(contentView);
    }

    private final Holder mHolder;

    /**
     * Wires the pop-up's views; return false to not show it.
     */
    protected abstract boolean convert(Holder holder);

    public BasePopupUtils showAsDropDownStart(View anchor, int xOff, int yOff) {
        if (prepare()) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff, Gravity.START);
            setWindowAlpha(mBgAlpha);
        }
        return this;
    }

    public BasePopupUtils setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private boolean prepare() {
        if (mActivity.isFinishing()) {
            return false;
        }
        if (!mConverted) {
            mConverted = convert(mHolder);
            return mConverted;
        }
        return true;
    }

    private void setWindowAlpha(float alpha) {
        if (mActivity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
