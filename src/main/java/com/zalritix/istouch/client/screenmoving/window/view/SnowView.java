package com.zalritix.istouch.client.screenmoving.window.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The red-packet rain: while started, red packets fall across the view; a tap on one tells the
 * screen (IHadPower.getHongBao) that the user caught a packet.
 */
public class SnowView extends View {

	/** The screen that exchanges a caught packet. */
	public interface IHadPower {
		void getHongBao();
	}

	private static final int COUNT = 12;
	private static final long FRAME = 40;

	private final float[] mX = new float[COUNT];
	private final float[] mY = new float[COUNT];
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random mRandom = new Random();
	private IHadPower mIhadPower;
	private boolean mStart = false;
	private float mSize;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!mStart) {
				return;
			}
			for (int i = 0; i < COUNT; i++) {
				mY[i] += mSize / 4;
				if (mY[i] > getHeight()) {
					place(i);
				}
			}
			invalidate();
			postDelayed(this, FRAME);
		}
	};

	public SnowView(Context context) {
		this(context, null);
	}

	public SnowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.RED);
		mSize = 32 * context.getResources().getDisplayMetrics().density;
	}

	public void setmIhadPower(IHadPower ihadPower) {
		mIhadPower = ihadPower;
	}

	public void setStart(boolean start) {
		if (start && !mStart) {
			for (int i = 0; i < COUNT; i++) {
				place(i);
				mY[i] = -mRandom.nextInt(Math.max(1, getHeight() + 1));
			}
			mStart = true;
			post(mFrame);
		} else if (!start) {
			mStart = false;
			removeCallbacks(mFrame);
			invalidate();
		}
	}

	private void place(int i) {
		mX[i] = mRandom.nextInt(Math.max(1, getWidth() - (int) mSize + 1));
		mY[i] = -mSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mStart) {
			return;
		}
		for (int i = 0; i < COUNT; i++) {
			canvas.drawRect(mX[i], mY[i], mX[i] + mSize * 0.75f, mY[i] + mSize, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mStart || event.getAction() != MotionEvent.ACTION_DOWN) {
			return mStart;
		}
		for (int i = 0; i < COUNT; i++) {
			if (event.getX() >= mX[i] && event.getX() <= mX[i] + mSize && event.getY() >= mY[i]
					&& event.getY() <= mY[i] + mSize) {
				place(i);
				if (mIhadPower != null) {
					mIhadPower.getHongBao();
				}
				return true;
			}
		}
		return true;
	}
}
