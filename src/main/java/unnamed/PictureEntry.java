/*
 * Pairs a Bitmap with a path string; both start null.
 */
package unnamed;

import android.graphics.Bitmap;

public class PictureEntry {
    public Bitmap image;
    public String path;
}
