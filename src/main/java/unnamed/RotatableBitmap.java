/*
 * Wraps a Bitmap with a rotation in degrees and derives the drawing matrix and the size the image
 * occupies after rotation. getMatrix uses getRotatedWidth and getRotatedHeight, which in turn use
 * isSwapped, so all three follow the current rotation field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {
    private Bitmap bitmap;
    private int rotation;

    public RotatableBitmap(Bitmap paramBitmap, int paramInt) {
        this.bitmap = paramBitmap;
        // The constructor reduces the angle modulo 360, but setRotation stores it as given; Java's
        // % keeps the sign, so -90 stays -90.
        this.rotation = (paramInt % 360);
    }

    public int getRotation() {
        return this.rotation;
    }

    public void setRotation(int paramInt) {
        this.rotation = paramInt;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap paramBitmap) {
        this.bitmap = paramBitmap;
    }

    public Matrix getMatrix() {
        Matrix localMatrix = new Matrix();
        // A null bitmap or a zero rotation yields the identity matrix.
        if ((this.bitmap == null) || (this.rotation == 0))
            return localMatrix;
        int i = this.bitmap.getWidth() / 2;
        int j = this.bitmap.getHeight() / 2;
        // Moves the centre to the origin, rotates, then moves it to the centre of the rotated box;
        // for 200x100 at 90 degrees this translates by (-100,-50), rotates, then translates by
        // (50,100).
        localMatrix.preTranslate(-i, -j);
        localMatrix.postRotate(this.rotation);
        localMatrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        return localMatrix;
    }

    public boolean isSwapped() {
        // Odd multiples of 90 swap width and height: 90 gives 1 and is swapped, 180 gives 2 and is
        // not, and 45 gives 0 and is not.
        return this.rotation / 90 % 2 != 0;
    }

    public int getRotatedHeight() {
        if (this.bitmap == null)
            return 0;
        if (isSwapped())
            return this.bitmap.getWidth();
        return this.bitmap.getHeight();
    }

    public int getRotatedWidth() {
        if (this.bitmap == null)
            return 0;
        if (isSwapped())
            return this.bitmap.getHeight();
        return this.bitmap.getWidth();
    }

    public void recycle() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            // Clearing the reference makes later getters return 0 sizes and an identity matrix
            // instead of touching the recycled bitmap.
            this.bitmap = null;
        }
    }
}
