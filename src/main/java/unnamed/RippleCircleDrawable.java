/*
 * Draws a filled circle centred in its bounds that grows when the state becomes checked or pressed
 * and shrinks when it leaves that state. onStateChange records the new state and calls start.
 * start resets the clock and posts FrameTick after 16 ms. The overridden scheduleSelf marks the
 * animation as running. Each tick, updateProgress recomputes progress, reposts itself until
 * progress reaches 1, and invalidates. draw turns progress into a radius through the show or hide
 * interpolator. Once the animation ends, the circle is drawn either at full size or not at all.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 半径逐渐增大的圆
 */
public class RippleCircleDrawable extends Drawable
        implements Animatable {

    private Paint paint;
    private float radius;
    private float centerX;
    private float centerY;
    /**
     * Fraction of duration that has elapsed, from 0 to 1. It is set by resetTime and
     * updateProgress.
     */
    private float progress;

    private boolean checked;
    //动画是否正在运行
    private boolean running = false;

    /**
     * Animation length in milliseconds. With 0, the first tick divides a positive elapsed time by
     * zero, which gives Infinity in float math; that clamps to 1.0 and ends the animation.
     */
    private int duration = 1000;

    private long startTime;

    private Interpolator showInterpolator = new DecelerateInterpolator();
    private Interpolator hideInterpolator = new DecelerateInterpolator();

    /**
     * A state change starts the animation only when this is false and autoStart is true. Otherwise
     * the circle jumps straight to its end state on the next draw.
     */
    private boolean paused = false;
    private boolean autoStart = true;

    private final Runnable frameTick = new FrameTick(this);

    public RippleCircleDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolators(Interpolator showInterpolator,
                                 Interpolator hideInterpolator) {
        this.showInterpolator = showInterpolator;
        this.hideInterpolator = hideInterpolator;
    }

    /**
     * Returning true makes the view pass its drawable state here, which is what drives
     * onStateChange.
     */
    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        //是否处于选中或按下状态
        boolean checked = StateUtils.hasState(stateSet,
                android.R.attr.state_checked)
                || StateUtils.hasState(stateSet, android.R.attr.state_pressed);
        //如果不等于原来的状态则表明动画需要再次运行
        if (this.checked != checked) {
            // Returning true tells the view that the drawable changed, so it gets redrawn.
            this.checked = checked;
            if (!paused && autoStart)
                start();
            return true;
        }
        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Example: bounds (0,0,100,60) give centre (50,30) and radius min(100,60)/2 = 30.
        centerX = bounds.exactCenterX();
        centerY = bounds.exactCenterY();
        //半径为宽高较小值的一半
        radius = Math.min(bounds.width(), bounds.height()) / 2.0f;
    }

    @Override
    public void draw(Canvas canvas) {
        // When no animation is running, only the final state is drawn: a full circle if checked,
        // nothing if not.
        if (!running) {
            if (checked)
                canvas.drawCircle(centerX, centerY, radius, paint);
        } else {
            //开始运行动画
            float currentRadius;
            //checked的状态一般是当状态选择或者按下的时候为true
            if (checked)
                //选中时半径随进度增大
                currentRadius = showInterpolator.getInterpolation(progress)
                        * radius;
            else
                currentRadius = (1.0f - hideInterpolator
                        .getInterpolation(progress)) * radius;
            // With the default DecelerateInterpolator, progress 0.5 maps to 1−(1−0.5)² = 0.75. A
            // growing circle with radius 30 is then drawn at 22.5, and a shrinking one at 7.5.
            canvas.drawCircle(centerX, centerY, currentRadius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // The circle leaves the corners of the bounds uncovered, so the drawable reports itself as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }

    private void resetTime() {
        startTime = SystemClock.uptimeMillis();
        progress = 0.0f;
    }

    @Override
    public void start() {
        //重置动画发生的时间
        resetTime();
        //然后改变发生的时间使其运行updateProgress
        scheduleSelf(frameTick, SystemClock.uptimeMillis()
                + 16L);
        invalidateSelf();
    }

    @Override
    public void stop() {
//        主动停止动画的运行
        running = false;
        // Removes any pending tick, so updateProgress does not run again after stop.
        unscheduleSelf(frameTick);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        // This is where running becomes true, both in start and on every reposted tick.
        running = true;
        super.scheduleSelf(what, when);
    }

    //每一帧都会更新图像
    final void updateProgress() {
        long currentTime = SystemClock.uptimeMillis();
        //从0.0-1.0不断更新
        progress = Math.min(1.0f, (float) (currentTime - startTime)
                / (float) duration);
        // The exact comparison is reliable because Math.min returns the literal 1.0f once the
        // clamp applies.
        if (progress == 1.0f)
            running = false;
        // Reposts itself only while running, so the last frame at progress 1 is drawn once and the
        // ticks stop.
        if (isRunning())
            scheduleSelf(frameTick, SystemClock.uptimeMillis()
                    + 16L);
        invalidateSelf();
    }
}
