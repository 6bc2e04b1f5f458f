/*
 * Draws the names of a Sentence list centred horizontally. The entry at currentIndex sits at the
 * vertical middle in focusPaint, and its neighbours are stacked above and below it, lineSpacing
 * apart, in textPaint. onSizeChanged supplies the centre and height that onDraw relies on.
 * selectSentence and setList change which entry is centred. startScrolling runs a ScrollTask on a
 * new thread, and handler and scrollRunnable are public fields.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.preferential.Sentence;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStackUtils;
import unnamed.ScrollRunnable;
import unnamed.ScrollTask;

public class VerticalScrollTextView extends TextView {

	// 当前语句索引
	public int currentIndex = 0;

	// 显示的内容
	private List<Sentence> sentences;

	private Paint textPaint;
	private Paint focusPaint;
	private int viewHeight;

	private float centerX;
	private float centerY;

	/**
	 * Shared by every instance, and each initView call replaces it with the result of
	 * dipToPx(context, 40).
	 */
	private static int lineSpacing = 40;

	public Handler handler = new Handler();
	public Runnable scrollRunnable = new ScrollRunnable(this);

	private Context context;

	public VerticalScrollTextView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		lineSpacing = ActivityStackUtils.dipToPx(context, 40.0F);

		setFocusable(true);
		// The list is always null during construction, so the view starts with one placeholder at
		// index 0, which keeps the initial currentIndex of 0 valid before setList is called.
		if (sentences == null) {
			sentences = new ArrayList<Sentence>();
			Sentence sentence = new Sentence();
			sentence.index = 0;
			sentence.name = "没有公告";
			sentences.add(0, sentence);
		}

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		// This size is in raw pixels, while focusPaint's size goes through dipToPx.
		textPaint.setTextSize(16);
		textPaint.setColor(Color.BLACK);
		textPaint.setTypeface(Typeface.SERIF);

		focusPaint = new Paint();
		focusPaint.setAntiAlias(true);
		focusPaint.setColor(Color.BLACK);
		focusPaint.setTextSize(ActivityStackUtils.dipToPx(context, 12.0F));
		focusPaint.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(0x0efeffff);
		Paint currentPaint = textPaint;
		Paint cp = focusPaint;
		currentPaint.setTextAlign(Align.CENTER);// 设置文字居中显示
		// setList sets -1 for an empty list, and nothing is drawn then.
		if (currentIndex != -1) {
			cp.setTextAlign(Align.CENTER);
			canvas.drawText(sentences.get(currentIndex).name, centerX, centerY, cp);

			float aboveCenterY = centerY;
			// Rows step outward one lineSpacing at a time and stop once they leave the view: with
			// centerY 100 and lineSpacing 40, rows land at 60 and 20, and -20 ends the loop.
			for (int i = currentIndex - 1; i >= 0; i--) {
				aboveCenterY = aboveCenterY - lineSpacing;
				if (aboveCenterY < 0) {
					break;
				}
				canvas.drawText(sentences.get(i).name, centerX, aboveCenterY, currentPaint);
			}
			float belowCenterY = centerY;
			// The same walk goes downward and stops past viewHeight.
			for (int i = currentIndex + 1; i < sentences.size(); i++) {
				belowCenterY = belowCenterY + lineSpacing;
				if (belowCenterY > viewHeight) {
					break;
				}
				canvas.drawText(sentences.get(i).name, centerX, belowCenterY, currentPaint);

			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		// These stay 0 until the first size change.
		centerX = (float) (w * 0.5);
		viewHeight = h;
		centerY = (float) (h * 0.5);
	}

	/**
	 * 设置当前语句索引
	 * 
	 * @param index
	 */
	public long selectSentence(int index) {
		// -1 is returned without touching currentIndex, and any other index is stored as given and
		// returned widened to long.
		if (index == -1) {
			return -1;
		}
		currentIndex = index;
		return index;
	}

	/**
	 * 获取所有 的sentence
	 */
	public List<Sentence> getList() {
		// Returns the held list itself, not a copy.
		return sentences;
	}

	/**
	 * 设置滚动内容
	 * 
	 * @param sentences
	 */
	public void setList(List<Sentence> sentences) {
		this.sentences = sentences;
		// Only an index past the new end is reset: to 0, or to -1 for an empty list. A null list
		// leaves currentIndex as it is.
		if (sentences != null && currentIndex >= sentences.size()) {
			currentIndex = sentences.isEmpty() ? -1 : 0;
		}
	}

	// 在新线程中开始滚动
	public void startScrolling() {
		// Each call starts a separate thread.
		new Thread(new ScrollTask(this)).start();
	}
}
