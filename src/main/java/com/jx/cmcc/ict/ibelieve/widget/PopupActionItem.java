package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An entry of a TitlePopup: its text and icon.
 */
public class PopupActionItem {

	public CharSequence mTitle;
	public Drawable mDrawable;

	public PopupActionItem(Context context, CharSequence title, int drawableId) {
		mTitle = title;
		mDrawable = context.getResources().getDrawable(drawableId);
	}
}
