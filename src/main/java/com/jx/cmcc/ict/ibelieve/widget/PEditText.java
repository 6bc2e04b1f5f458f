package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * An input field with a clear mark at its right end, shown while the field has focus and text;
 * a tap on the mark empties the field. Subclasses extend init() and afterTextChanged().
 */
public class PEditText extends AutoCompleteTextView implements TextWatcher, View.OnFocusChangeListener {

	private Drawable clearDrawable;

	public PEditText(Context context) {
		super(context);
		init(context);
	}

	public PEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected void init(Context context) {
		clearDrawable = context.getResources().getDrawable(R.drawable.widget_edit_clear);
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
		updateClearMark();
	}

	private void updateClearMark() {
		Drawable[] drawables = getCompoundDrawables();
		boolean show = hasFocus() && length() > 0;
		setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		updateClearMark();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (clearDrawable != null) {
			updateClearMark();
		}
	}
}
