/*
 * Draws a circular progress indicator by painting a background bitmap and then a foreground bitmap
 * clipped to a pie-shaped sector. init stores the two drawable ids and registers a one-shot
 * pre-draw listener. onPreDraw then sizes the view to a square that fits its parent, scales both
 * bitmaps to that size and sets ready, and until then onDraw paints nothing. setStartAngle and
 * setSweepAngle set the sector in degrees, and only a change of sweep triggers a redraw.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class CycleProgressView extends View implements ViewTreeObserver.OnPreDrawListener {

    private int bgResId = 0;
    private int fgResId = 0;

    private Bitmap bgBitmap = null;
    private Bitmap fgBitmap = null;
    private int startAngle = 0;

    private int sweepAngle = 0;

    RectF rect = new RectF();
    Path path;
    private Paint paint;

    /**
     * Stays false until onPreDraw has loaded the bitmaps, so onDraw skips drawing before the view
     * has been sized.
     */
    private boolean ready = false;

    public CycleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        path = new Path();
    }

    public CycleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        path = new Path();
    }

    public CycleProgressView(Context context) {
        super(context);
        paint = new Paint();
        path = new Path();
    }

    /**
     * Must be called for anything to appear, because the listener it registers is what loads the
     * bitmaps and sets ready.
     */
    public void init(int bgResId, int fgResId) {
        paint.setAntiAlias(true);
        paint.setDither(false);
        this.bgResId = bgResId;
        this.fgResId = fgResId;
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(this);
    }
    /**
     * Does not invalidate, so a new start angle only shows on the next redraw caused by something
     * else.
     */
    public void setStartAngle(int startDegree) {
        startAngle = startDegree;
    }
    public void setSweepAngle(int sweepAngle) {
        if (this.sweepAngle != sweepAngle) {
            this.sweepAngle = sweepAngle;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready) {
            canvas.save();

            if (bgBitmap != null) {
                canvas.drawBitmap(bgBitmap, 0, 0, paint);
            }

            int w = canvas.getWidth();
            int h = canvas.getHeight();

            rect.set(0, 0, w, h);
            final int sa = sweepAngle;

            // Only the start is pulled back by half a degree while the end stays at startAngle +
            // sa, e.g. start -90 with sweep 180 clips from -90.5 to 90; with a sweep of 0 a 0.5
            // degree sliver is still drawn.
            buildSectorPath(rect, startAngle - 0.5f, sa + 0.5f);

            canvas.clipPath(path);
            if (fgBitmap != null) {
                canvas.drawBitmap(fgBitmap, 0, 0, paint);
            }

            canvas.restore();
        }
    }

    private Bitmap loadScaledBitmap(int resId, int w, int h) {
        Bitmap bitmap = null;
        // Returns null for a non-positive id or an empty size, and onDraw then skips that layer.
        if (resId <= 0 || w < 1 || h < 1) {
            return bitmap;
        }

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);
            options.inJustDecodeBounds = false;
            options.outWidth = w;
            options.outHeight = h;

            Bitmap temp = BitmapFactory.decodeResource(getResources(), resId, options);
            bitmap = Bitmap.createScaledBitmap(temp, w, h, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    public boolean onPreDraw() {
        // Assumes the parent is a ViewGroup; the view becomes a square whose side is the smaller
        // measured parent dimension, e.g. a 720 by 480 parent gives 480 by 480.
        ViewGroup viewParent = (ViewGroup) this.getParent();
        final int pw = viewParent.getMeasuredWidth();
        final int ph = viewParent.getMeasuredHeight();
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = lp.height = Math.min(pw, ph);
        setLayoutParams(lp);
        int viewWidth = lp.width;
        int viewHeight = lp.height;
        bgBitmap = loadScaledBitmap(bgResId, viewWidth, viewHeight);
        fgBitmap = loadScaledBitmap(fgResId, viewWidth, viewHeight);
        ready = true;
        ViewTreeObserver vto = getViewTreeObserver();
        // Removing the listener makes the bitmap load run once, and returning true lets this frame
        // go on to draw.
        vto.removeOnPreDrawListener(this);
        return true;

    }

    /**
     * Builds the path from the centre out to both end points of the sweep, plus the arc of the
     * largest circle centred in rc; angles follow Canvas convention, with 0 at three o'clock and
     * increasing clockwise.
     */
    private void buildSectorPath(RectF rc, float startAngle, float sweepAngle) {
        float center_x = rc.width() / 2f;
        float center_y = rc.height() / 2f;
        int r = (int) (Math.min(rc.width(), rc.height()) / 2f);
        path.reset();

        path.moveTo(center_x, center_y);

        path.lineTo((float)(center_x + r * Math.cos(startAngle*Math.PI/180)), (float)(center_y + r * Math.sin(startAngle*Math.PI/180)));
        path.lineTo(
                (float)(center_x + r * Math.cos((startAngle + sweepAngle)*Math.PI / 180)),
                (float)(center_y + r * Math.sin((startAngle + sweepAngle)*Math.PI / 180)));

        RectF rectF = new RectF(center_x - r, center_y - r, center_x + r, center_y + r);
        path.addArc(rectF, startAngle, sweepAngle);

        path.close();

    }
}
