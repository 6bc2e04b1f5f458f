/*
 * Progress bar that, on every draw, paints a white label just behind the leading edge of the
 * filled part. The label is the text set through setProgressText, or the current progress number
 * when that text is null.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jx.cmcc.ict.ibelieve.util.Util;

/**
 * 自定义进度条
 *
 */
public class ProgressBarWithText extends ProgressBar {

    private Paint paint;
    /**
     * Starts as "0", so the numeric progress shows only after null is set explicitly.
     */
    private String progressText = "0";

    public ProgressBarWithText(Context context) {
        super(context);
        initPaint(context);
    }

    public ProgressBarWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ProgressBarWithText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //progressText为null时显示当前进度
        String progressText = this.progressText;
        if (progressText == null) {
            // Filled on each draw, so the shown value follows the current progress.
            progressText = String.valueOf(getProgress());
        }
        Rect rect = new Rect();
        paint.getTextBounds(progressText, 0, progressText.length(), rect);
        //根据文字宽度和progressbar当前进度设置起点横坐标
        float progress = getProgress();
        float max = getMax();
        float percent = progress / max;
        // For example, with width 400, progress 50 of 100 and text 30px wide: 200 − 20 − 30 = 150.
        // Near the start the result goes negative and the label is pinned at 20.
        int x = (int)(getWidth() * percent) - 20 - rect.width();
        if (x < 0) {
            x = 20;
        }
        //文字起始点纵坐标
        int y = getHeight() / 2 - rect.centerY();
        // Text bounds are measured from the baseline, so subtracting centerY from half the height
        // centres the glyphs vertically.
        canvas.drawText(progressText, x, y, paint);
    }

    //画笔初始化
    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);
        // Label size is fixed at 12dp converted to pixels, whatever the bar's size.
        paint.setTextSize(Util.dip2px(context, 12.0F));
    }

    /**
     * 设置进度条上显示的文字
     */
    public void setProgressText(String progress) {
        this.progressText = progress;
    }
}
