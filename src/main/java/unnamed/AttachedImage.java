/*
 * Pairs a picture's decoded bitmap with its file path.
 */
package unnamed;

import android.graphics.Bitmap;

//附加的图片的实体
public class AttachedImage{
	public Bitmap bitmap;
	public String path;
}
