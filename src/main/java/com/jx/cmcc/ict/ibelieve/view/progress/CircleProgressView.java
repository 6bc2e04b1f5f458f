/*
 * Draws a circular score gauge: a ring inset from the view edge, a faint disc, a white inner disc,
 * the score and level text at the center, and a colored progress arc. Callers set the maximum with
 * setMaxCount, then call setCurrentProgress, which clamps the drawn progress to that maximum,
 * stores the unclamped value as the score and asks for a redraw. setSectionColor swaps in one of
 * four two-color pairs used to paint the arc. onDraw resets every paint through configurePaints,
 * builds its rectangles from the size stored by onMeasure, and draws the layers in a fixed
 * back-to-front order.
 */
package com.jx.cmcc.ict.ibelieve.view.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;

import unnamed.AppUtils;
import unnamed.StringResources;

/**
 * The rectangles, shader and text are created inside onDraw on every frame; this annotation only
 * silences the lint warning about that.
 */
@SuppressLint("DrawAllocation")
public class CircleProgressView extends View {
	private Paint arcPaint, innerPaint, whitePaint;
	private Paint textPaint;
	/**
	 * Active color pair for the arc; setSectionColor replaces it by reference with one of the four
	 * pairs below, and it starts equal to the red pair.
	 */
	private int[] sectionColors = { Color.rgb(229, 28, 36),
			Color.rgb(254, 87, 34) };
	private int[] redColors = { Color.rgb(229, 28, 36), Color.rgb(254, 87, 34) };
	private int[] orangeColors = { Color.rgb(254, 87, 34),
			Color.rgb(255, 215, 65) };
	private int[] yellowColors = { Color.rgb(255, 215, 65),
			Color.rgb(118, 255, 2) };
	private int[] greenColors = { Color.rgb(118, 255, 2),
			Color.rgb(0, 230, 255) };

	/**
	 * Set only in onMeasure; every drawing rectangle and text position in onDraw is derived from
	 * these two values.
	 */
	private int viewWidth;
	private int viewHeight;

	// 进度条外圆环距离
	private int outerPadding = 9;
	// 内部白色圆环与彩色圆环外圆距离
	private int ringPadding = 18;
	// 内部白色圆环与彩色圆环内圆距离
	private int coreInset = 7;
	// 圆环厚度
	private int strokeWidth = 14;

	/**
	 * A maxCount of zero or less makes onDraw treat progress as 0 instead of dividing by it.
	 */
	private float maxCount;
	private float currentCount;

	// 最终分数
	private int score;
	// 当前等级
	private String level;

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressView(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		arcPaint = new Paint();
		innerPaint = new Paint();
		whitePaint = new Paint();
		textPaint = new Paint();

		// 根据机型设置尺寸参数
		int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
		int screenWidth = AppUtils.getScreenWidth(context);
		int screenHeight = AppUtils.getScreenHeight(context);
		// On a device reporting exactly these display metrics the white disc inset grows from 18
		// to 24 dp; strokeWidth is set to its existing value.
		if (densityDpi == 420 && screenWidth == 1080 && screenHeight == 1920) {
			strokeWidth = 14;
			ringPadding = 24;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 初始化画笔属性
		configurePaints();

		// The outer ring and the progress arc share this rectangle, inset 9 dp on every side, so
		// the progress stroke lies exactly on top of the ring.
		RectF outerRectF = new RectF(dpToPx(outerPadding), dpToPx(outerPadding),
				viewWidth - dpToPx(outerPadding), viewHeight
						- dpToPx(outerPadding));
		// 画外部圆环
		canvas.drawArc(outerRectF, 0, 360, false, arcPaint);
		arcPaint.setColor(Color.BLACK);
		// With center alignment the text is centered on the view's horizontal middle, and the y
		// value is the baseline, not the text center.
		canvas.drawText(score + StringResources.getString(R.string.points),
				viewWidth / 2, viewHeight / 2, textPaint);
		// The level line is drawn 10 px smaller and 50 px lower; configurePaints restores size 50
		// before the next frame's score text.
		textPaint.setTextSize(40);
		if (level != null) {
			canvas.drawText(level, viewWidth / 2, viewHeight / 2 + 50,
					textPaint);
		}
		// 计算进度
		float mSweepPercent = maxCount > 0 ? currentCount / maxCount : 0;

		// 根据进度计算彩色圆环颜色
		// 进度不大于百分之50,着色范围是当前进度颜色
		if (mSweepPercent <= 0.5f) {
			// 进度为0时为透明
			if (mSweepPercent != 0) {
				// Progress at or under half uses one solid color, e.g. 30 of 100 gives 0.3 and the
				// first color; exactly 0 makes the arc transparent so nothing shows.
				arcPaint.setColor(sectionColors[0]);
			} else {
				arcPaint.setColor(Color.TRANSPARENT);
			}

		} else {
			// 进度大于百分之50,着色范围是根据当前进度百分比算出的相应两种颜色
			int colorCount = 2;
			// Above half, the arc is shaded from the first to the second color of the active pair.
			int[] colors = new int[colorCount];
			System.arraycopy(sectionColors, 0, colors, 0, colorCount);

			float[] stops = new float[colorCount];
			stops[0] = 0;
			stops[1] = 1.0f - stops[0];
			stops[stops.length - 1] = 1;

			// The gradient runs from (3, 3) to ((width - 3) * progress, height - 3), so at 0.8 on
			// a 300 px view it ends at x = 237.6; null positions spread the two colors evenly and
			// CLAMP paints the end color beyond that point.
			LinearGradient sweepGradient = new LinearGradient(3,
					3, (viewWidth - 3) * mSweepPercent,
					viewHeight - 3, colors, null, Shader.TileMode.CLAMP);

			arcPaint.setShader(sweepGradient);
		}

		// The white disc is inset by ringPadding, 18 dp by default or 24 dp after the adjustment
		// in init.
		RectF ringRect = new RectF(dpToPx(ringPadding), dpToPx(ringPadding),
				viewWidth - dpToPx(ringPadding), viewHeight
						- dpToPx(ringPadding));

		// 以下为底层白色圆环绘制
		// 先画底部白色圆环
		RectF whiteRect = new RectF(dpToPx(coreInset), dpToPx(coreInset),
				viewWidth - dpToPx(coreInset), viewHeight - dpToPx(coreInset));
		// Both discs use the default fill style with useCenter, so they are solid: the translucent
		// disc inset 7 dp, then the white disc over it, leaving a faint band before the arc is
		// drawn last from 270 degrees (the top) with a negative sweep, e.g. 0.25 sweeps -90
		// degrees counter-clockwise.
		canvas.drawArc(whiteRect, 0, 360, true, innerPaint);
		canvas.drawArc(ringRect, 0, 360, true, whitePaint);

		// 每次从270度绘制,这里取负值.使每次绘制角度逆时针增长
		// 第三个参数指定绘制角度
		canvas.drawArc(outerRectF, 270, -360 * mSweepPercent, false, arcPaint);

	}

	/**
	 * Runs on every draw so the previous frame's shader, color and text size never carry over;
	 * clearing the shader matters because a gradient would otherwise override a later solid color.
	 */
	private void configurePaints() {
		// 彩色圆环
		arcPaint.setAntiAlias(true);
		arcPaint.setStrokeWidth(dpToPx(strokeWidth));
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.BUTT);
		arcPaint.setColor(Color.TRANSPARENT);
		arcPaint.setShader(null);

		// 进度条底部圆环
		innerPaint.setAntiAlias(true);
		innerPaint.setColor(Color.argb(25, 255, 255, 255));

		// 最底层圆环
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(Color.WHITE);

		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(3);
		textPaint.setTextAlign(Paint.Align.CENTER);

		textPaint.setTextSize(50);
		textPaint.setColor(Color.BLACK);
	}

	/**
	 * Rounds half away from zero, e.g. 14 dp at density 2.625 gives 36.75 + 0.5 = 37.25, which
	 * truncates to 37 px.
	 */
	private int dpToPx(int dp) {
		float density = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
	}

	public int getScore() {
		return score;
	}

	public String getCrrentLevel() {
		return level;
	}

	public void setCrrentLevel(String crrentLevel) {
		this.level = crrentLevel;
	}

	public float getMaxCount() {
		return maxCount;
	}

	public float getCurrentCount() {
		return currentCount;
	}

	/**
	 * 设置进度条颜色
	 */
	public void setSectionColor(int crlvColor) {
		// Codes 4 and 5 both select green, and any unknown code falls back to red.
		switch (crlvColor) {
		case 1:
			sectionColors = redColors;
			break;
		case 2:
			sectionColors = orangeColors;
			break;
		case 3:
			sectionColors = yellowColors;
			break;
		case 4:
			sectionColors = greenColors;
			break;
		case 5:
			sectionColors = greenColors;
			break;
		default:
			sectionColors = redColors;
			break;
		}
		invalidate();
	}

	public void setScore(int score) {
		this.score = score;
		invalidate();
	}

	/**
	 * No redraw here; the new maximum is used by the next onDraw and by clamping in later
	 * setCurrentProgress calls.
	 */
	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
	}

	public void setCurrentProgress(int currentProgress) {
		// 进度大于最大值
		currentCount = currentProgress > maxCount ? maxCount : currentProgress;
		score = currentProgress;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// An unspecified width gives 0; AT_MOST and EXACTLY both take the full offered size.
		switch (widthSpecMode) {
		case MeasureSpec.UNSPECIFIED:
			viewWidth = 0;
			break;
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			viewWidth = widthSpecSize;
			break;
		default:
			break;
		}

		// Only an exact height is honored; unspecified or AT_MOST heights, such as wrap_content,
		// become a fixed 15 dp.
		switch (heightSpecMode) {
		case MeasureSpec.UNSPECIFIED:
		case MeasureSpec.AT_MOST:
			viewHeight = dpToPx(15);
			break;
		case MeasureSpec.EXACTLY:
			viewHeight = heightSpecSize;
			break;
		}
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
