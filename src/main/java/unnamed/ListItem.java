/*
 * Plain holder pairing an image and text with a click handler for one entry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

public class ListItem
{
    public Bitmap image;
    public String text;
    public View.OnClickListener clickListener;
}
