package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;

public class RightPopupActionItem {

    /**
     * Callers read this public field directly.
     */
    public CharSequence mTitle;

    /**
     * Constructor for normal action item.
     *
     * @param title CharSequence
     */
    public RightPopupActionItem(CharSequence title) {
        mTitle = title;
    }

    public RightPopupActionItem(Context context, int titleId) {
        // The resource text is resolved once, at construction.
        mTitle = context.getResources().getText(titleId);
    }

    /**
     * Constructor for normal action item.
     *
     * @param context Context
     * @param title CharSequence
     */
    public RightPopupActionItem(Context context, CharSequence title) {
        mTitle = title;
    }
}
