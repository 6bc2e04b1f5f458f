/*
 * Two-sided card: a FrameLayout that holds two ImageViews, each filling it, with the back view
 * added last and so drawn above the front, plus a static helper that mirrors a bitmap
 * horizontally. Every constructor stores the context before initViews, because initViews needs it
 * to create the two children.
 */
package com.jx.cmcc.ict.ibelieve.widget.treasurebox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FlipCard extends FrameLayout {
    /**
     * Public fields that callers use directly; they are created once in initViews and are never
     * replaced.
     */
    public ImageView frontCard;
    public ImageView backCard;
    private Context context;

    public FlipCard(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FlipCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FlipCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        frontCard = new ImageView(context);
        backCard = new ImageView(context);

        // One params object is shared by both children, and both fill the card.
        LayoutParams imagePl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(frontCard, imagePl);
        addView(backCard, imagePl);
    }

    /**
     * Returns a new bitmap of the same size with its columns in reverse order, built through a -1
     * x-scale matrix with filtering on; the source bitmap is not recycled.
     */
    public static Bitmap convertBmp(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1); //镜像水平翻转
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
