/*
 * Draws a dashed white oval over the camera preview to show where the face should sit. The oval is
 * sized from the view's current width and height on every onDraw, so it follows layout changes.
 * The stroke width and dash lengths are converted from dp once, in init.
 */
package com.solvezo.zhenlipai.account.verify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人脸采集区域引导：
 * 垂直椭圆 + 白色虚线，位于预览画面中央偏上。
 *
 * 椭圆尺寸：
 *   宽 = 视窗宽 × 0.62
 *   高 = 视窗高 × 0.80
 */
public class FaceGuideView extends View {

    /** 椭圆宽度占 View 宽度比例。 */
    private static final float ELLIPSE_W_RATIO   = 0.62f;
    /** 椭圆高度占 View 高度比例。 */
    private static final float ELLIPSE_H_RATIO   = 0.80f;
    /** 以预览区垂直中心为基准，向上微调比例（负值 = 上移）。 */
    private static final float ELLIPSE_Y_OFFSET_RATIO = -0.03f;

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceGuideView(Context context) {
        this(context, null);
    }

    public FaceGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(dp(2));
        mStrokePaint.setColor(Color.WHITE);
        // The dashes are 6dp long with 6dp gaps, scaled by the screen density the same way as the
        // stroke.
        mStrokePaint.setPathEffect(new DashPathEffect(new float[]{dp(6), dp(6)}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Draws nothing before layout gives the view a size.
        if (w <= 0 || h <= 0) return;

        float rectW = w * ELLIPSE_W_RATIO;
        float rectH = h * ELLIPSE_H_RATIO;
        // Example: in a 500x1000 view the centre is at 500 - 30 = 470. The oval is 310 wide from x
        // 95 and 800 high, from y 70 to 870.
        float cy = h / 2f + h * ELLIPSE_Y_OFFSET_RATIO;
        float l  = (w - rectW) / 2f;
        float t  = cy - rectH / 2f;
        float r  = l + rectW;
        float b  = cy + rectH / 2f;
        canvas.drawOval(new RectF(l, t, r, b), mStrokePaint);
    }

    private float dp(float v) {
        // Multiplies by the display density, so 2dp is 6 pixels at density 3.
        return v * getResources().getDisplayMetrics().density;
    }
}
