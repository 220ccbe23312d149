/*
 * Measures like a plain SurfaceView, then shrinks one side so the measured size matches a
 * width-to-height ratio set through setAspectRatio. Changing the ratio calls requestLayout, so
 * onMeasure runs again with the new values. A zero in either part of the ratio leaves the parent's
 * measurement as it is.
 */
package com.solvezo.zhenlipai.account.verify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * SurfaceView 的等比缩放容器:测量时根据设定的 aspectRatio(宽/高)缩小宽或高,
 * 使测量结果符合该比例。
 */
public class AspectRatioSurfaceView extends SurfaceView {

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AspectRatioSurfaceView(Context context) { super(context); }
    public AspectRatioSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }
    public AspectRatioSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置宽高比。设为 0 表示不约束(按测量尺寸铺满)。
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("aspect ratio 不能为负: " + width + "x" + height);
        }
        // Setting the same ratio again skips requestLayout, so repeated calls cause no extra
        // layout pass.
        if (mRatioWidth == width && mRatioHeight == height) return;
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatioWidth <= 0 || mRatioHeight <= 0) return;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width <= 0 || height <= 0) return;

        // Example: a 4x3 ratio gives aspect 1.333. A measured 1080x1080 view has viewAspect 1.0,
        // so the else branch keeps width 1080 and sets height to round(1080 / 1.333) = 810. Either
        // branch only shrinks a side, so the result never exceeds the measured size.
        float aspect = (float) mRatioWidth / (float) mRatioHeight;
        // 在测量尺寸内按比例缩小宽或高
        float viewAspect = (float) width / (float) height;
        if (viewAspect > aspect) {
            // 视图比内容更宽:保持高度,按比例缩小宽度
            width = Math.round((float) height * aspect);
        } else {
            // 视图比内容更窄:保持宽度,按比例缩小高度
            height = Math.round((float) width / aspect);
        }
        setMeasuredDimension(width, height);
    }
}
