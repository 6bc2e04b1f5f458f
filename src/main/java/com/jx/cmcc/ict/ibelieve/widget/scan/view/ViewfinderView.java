/*
 * Paints the scan overlay: a translucent mask outside the framing rectangle that the CameraManager
 * supplies. Inside that rectangle it draws either a result bitmap, or a white border, four corner
 * brackets and a scan-line image that steps down each frame. setCameraManager must come before the
 * first draw, because onDraw reads the rectangle from it. drawResultBitmap freezes the overlay on
 * a bitmap under a darker mask, and drawViewfinder recycles that bitmap and brings the animated
 * scan back.
 */
package com.jx.cmcc.ict.ibelieve.widget.scan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.widget.scan.camera.CameraManager;

import java.util.ArrayList;
import java.util.Collection;

public final class ViewfinderView extends View
{

    private static final int CORNER_WIDTH = 5;
    private final int MASK_COLOR;
    private final int RESULT_MASK_COLOR;
    private final int SCAN_LINE_COLOR;
    private static final int POINT_SIZE = 5;
    private static final long ANIMATION_DELAY_MS = 30L;
    private static final int OPAQUE_ALPHA = 255;
    private static final int CORNER_OFFSET = 10;
    private static final int SCAN_SPEED = 5;
    private static final int FRAME_MARGIN = 30;
    private static final int LINE_PADDING = 16;
    private static final int POINT_RADIUS = 6;
    private Paint paint;
    private Bitmap resultBitmap;
    private int cornerLength;
    private int scanLineY;
    private int frameBottom;
    private CameraManager cameraManager;
    /**
     * Static, so all instances share the value set by the most recently constructed view.
     */
    private static float density;
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;
    /**
     * Set by the first draw that has a frame, so scanLineY is seeded from frame.top only once.
     */
    boolean frameInitialized;

    public ViewfinderView(Context context)
    {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. This single Paint is reused for every shape and bitmap,
        // so each step sets its own color or alpha first.
        paint = new Paint(1);
        MASK_COLOR = 0x60000000;
        RESULT_MASK_COLOR = 0xb0000000;
        SCAN_LINE_COLOR = 0xc0ffff00;
        possibleResultPoints = new ArrayList<>(5);
        lastPossibleResultPoints = null;
        density = context.getResources().getDisplayMetrics().density;
        // 20 dp converted to pixels, for example 40 px at density 2.0; the cast drops any
        // fraction.
        cornerLength = (int) (20F * density);
    }

    public void setCameraManager(CameraManager cameramanager)
    {
        cameraManager = cameramanager;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas)
    {
        // Without a frame nothing is drawn and no redraw is posted, so the animation starts only
        // after a later invalidate.
        Rect frame = cameraManager.getFramingRect();
        if (frame == null)
        {
            return;
        }
        if (!frameInitialized)
        {
            frameInitialized = true;
            scanLineY = frame.top;
            frameBottom = frame.bottom;
        }
        int screenWidth = canvas.getWidth();
        int screenHeight = canvas.getHeight();
        // The mask alpha rises from 0x60 to 0xb0 while a result is shown. The +1 offsets below
        // leave the frame's right column and bottom row unmasked, because Rect right and bottom
        // are exclusive.
        paint.setColor(resultBitmap == null ? MASK_COLOR : RESULT_MASK_COLOR);
        //top
        canvas.drawRect(0.0F, 0.0F, screenWidth, frame.top, paint);
        //left
        canvas.drawRect(0.0F, frame.top, frame.left, frame.bottom + 1, paint);
        //right
        canvas.drawRect(frame.right + 1, frame.top, screenWidth, frame.bottom + 1, paint);
        //bottom
        canvas.drawRect(0.0F, frame.bottom + 1, screenWidth, screenHeight, paint);
        if (resultBitmap != null)
        {
            // Restores full alpha, since the mask color left on the shared Paint would otherwise
            // make the bitmap translucent.
            paint.setAlpha(OPAQUE_ALPHA);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else
        {
        	//画矩形框
            paint.setColor(Color.WHITE);

            //top
            canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
            //left
            canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
            //right
            canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
            //bottom
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

            //画四个角
            paint.setColor(0xff0EC3FF);
            // Brackets sit CORNER_OFFSET - 2 = 8 px outside the frame. The top-left horizontal bar
            // spans x from left-8 to left+cornerLength-8 and y from top-8 to top+2, so it is 10 px
            // thick.
            paint.setAntiAlias(true);
            //top-left
            canvas.drawRect(frame.left - CORNER_OFFSET + 2, frame.top - CORNER_OFFSET + 2, frame.left + cornerLength - CORNER_OFFSET + 2, frame.top + 2, paint);
            canvas.drawRect(frame.left - CORNER_OFFSET + 2, frame.top - CORNER_OFFSET + 2, frame.left + 2, frame.top + cornerLength - CORNER_OFFSET + 2, paint);
            //top-right
            canvas.drawRect(frame.right - cornerLength + CORNER_OFFSET-2, frame.top - CORNER_OFFSET+2, frame.right + CORNER_OFFSET-2, frame.top + 2, paint);
            canvas.drawRect(frame.right - 2, frame.top - CORNER_OFFSET+2, frame.right + CORNER_OFFSET-2, frame.top + cornerLength - CORNER_OFFSET+2, paint);
            //bottom-left
            canvas.drawRect(frame.left - CORNER_OFFSET+2, frame.bottom - 2, frame.left + cornerLength - CORNER_OFFSET+2, frame.bottom + CORNER_OFFSET-2, paint);
            canvas.drawRect(frame.left - CORNER_OFFSET + 2, frame.bottom - cornerLength + CORNER_OFFSET-2, frame.left + 2, frame.bottom + CORNER_OFFSET -2, paint);
            //bottom-right
            canvas.drawRect(frame.right - cornerLength + CORNER_OFFSET-2, frame.bottom - 2, frame.right + CORNER_OFFSET-2, frame.bottom + CORNER_OFFSET-2, paint);
            canvas.drawRect(frame.right - 2, frame.bottom - cornerLength + CORNER_OFFSET-2, frame.right + CORNER_OFFSET-2, frame.bottom + CORNER_OFFSET-2, paint);
            // The line moves 5 px per frame and wraps at the bottom: a frame 300 px tall takes 60
            // frames, about 1.8 s at the 30 ms delay plus draw time.
            scanLineY += SCAN_SPEED;
            if (scanLineY >= frame.bottom)
            {
                scanLineY = frame.top;
            }
            Rect dstRect = new Rect();
            dstRect.left = frame.left;
            dstRect.right = frame.right;
            dstRect.top = scanLineY;
            // The image is stretched to the frame width and to 18 px of height, so near the bottom
            // it can reach 17 px below frame.bottom.
            dstRect.bottom = scanLineY + LINE_PADDING +2;

            canvas.drawBitmap(((BitmapDrawable)this.getResources().getDrawable(R.drawable.icon_scan_line)).getBitmap(), null, dstRect, paint);
            // Posts the next frame for the frame area only. The result branch posts none, so a
            // shown bitmap stays still.
            postInvalidateDelayed(30L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    public void drawViewfinder()
    {
        Bitmap resultBitmap = this.resultBitmap;
        // Cleared before recycling so onDraw cannot draw the recycled bitmap. The redraw then
        // brings back the light mask and the scan.
        this.resultBitmap = null;
        if (resultBitmap != null)
        {
            resultBitmap.recycle();
        }
        invalidate();
    }

    public void drawResultBitmap(Bitmap bitmap)
    {
        // The bitmap is stored, not copied, and drawViewfinder later recycles it.
        resultBitmap = bitmap;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint resultpoint)
    {
        possibleResultPoints.add(resultpoint);
    }
}
