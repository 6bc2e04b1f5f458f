/*
 * Reports soft-keyboard changes from the bottom edge given to onLayout. The first layout records
 * it as full height and reports -1. Later layouts raise that maximum when the bottom grows, report
 * -3 while the bottom is below it, and report -2 when it returns after -3. A listener set after
 * the first layout never receives -1.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardListenRelativeLayout extends RelativeLayout {
	private boolean initialized = false;
	private boolean keyboardShown = false;
	private int maxHeight;
    private IOnKeyboardStateChangedListener keyboardListener;

	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener){
		this.keyboardListener = listener;
	}
	//键盘状态回调：-1 初始化，-3 键盘弹出，-2 键盘收起
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(!initialized){
			initialized = true;
			maxHeight = b;
			if(keyboardListener!=null){
				keyboardListener.onKeyboardStateChanged(-1);
			}
		}else{
			maxHeight = maxHeight<b?b:maxHeight;
		}
		// Fires on every pass while shrunk, not once: max 1920 with bottom 1200 reports -3 each
		// layout.
		if(initialized && maxHeight>b){
			keyboardShown = true;
			if(keyboardListener!=null){
				keyboardListener.onKeyboardStateChanged(-3);
			}
		}
		if(initialized && keyboardShown&&maxHeight==b){
			keyboardShown = false;
			if(keyboardListener!=null){
				keyboardListener.onKeyboardStateChanged(-2);
			}
		}
	}

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}
}
