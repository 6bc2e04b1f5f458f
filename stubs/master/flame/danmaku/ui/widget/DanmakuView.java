/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: the comment view: after a() each comment scrolls right to left across the view from its time on.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.a.c;
import master.flame.danmaku.a.f;
import master.flame.danmaku.b.b.a.e;
import master.flame.danmaku.b.c.a_2;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends View implements f {

	private static final long FRAME = 50;
	private static final long SHOW = 6000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<master.flame.danmaku.b.b.c> shown = new ArrayList<master.flame.danmaku.b.b.c>();
	private c.a callback;
	private f.a clickListener;
	private e danmakus;
	private master.flame.danmaku.b.b.a.c config;
	private long startedAt = -1;
	private int next = 0;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis() - startedAt;
			if (callback != null) {
				callback.updateTimer(new master.flame.danmaku.b.b.e(now));
			}
			while (danmakus != null && next < danmakus.items().size() && danmakus.items().get(next).time <= now) {
				master.flame.danmaku.b.b.c item = danmakus.items().get(next++);
				shown.add(item);
				if (callback != null) {
					callback.danmakuShown(item);
				}
			}
			invalidate();
			handler.postDelayed(this, FRAME);
		}
	};

	public DanmakuView(Context context) {
		this(context, null);
	}

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	public void setCallback(c.a callback) {
		this.callback = callback;
	}

	@Override
	public void setOnDanmakuClickListener(f.a listener) {
		clickListener = listener;
	}

	@Override
	public void a(final a_2 parser, master.flame.danmaku.b.b.a.c config) {
		this.config = config;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final e parsed = parser.getDanmakus();
				handler.post(new Runnable() {
					@Override
					public void run() {
						danmakus = parsed;
						if (callback != null) {
							callback.prepared();
						}
					}
				});
			}
		}, "danmaku-parse").start();
	}

	@Override
	public void a(boolean showFps) {
	}

	@Override
	public void a() {
		if (startedAt < 0) {
			startedAt = SystemClock.uptimeMillis();
			next = 0;
			handler.post(frame);
		}
	}

	@Override
	public void b() {
		setDrawingCacheEnabled(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(frame);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (startedAt < 0) {
			return;
		}
		long now = SystemClock.uptimeMillis() - startedAt;
		float speed = config == null ? 1f : config.scrollSpeed;
		float line = paint.getTextSize() * 1.2f;
		for (int i = 0; i < shown.size(); i++) {
			master.flame.danmaku.b.b.c item = shown.get(i);
			long age = now - item.time;
			if (age > SHOW / speed) {
				continue;
			}
			float x = getWidth() - getWidth() * age * speed / SHOW;
			canvas.drawText(String.valueOf(item.b_3), x, line * (1 + i % 5), paint);
		}
		if (callback != null) {
			callback.drawingFinished();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null && !shown.isEmpty()) {
			clickListener.onDanmakuClick(shown.get(shown.size() - 1));
		}
		return super.onTouchEvent(event);
	}
}
