/*
 * Mutable rectangle, with position and size as public floats, for SmoothImageView transitions;
 * clone gives a field-by-field copy, so a snapshot does not follow later edits.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.SmoothImageView;

public class ImageRect  implements Cloneable {
    public float left;

    public float top;
    public float width;
    public float height;
    final SmoothImageView view;
    private ImageRect(SmoothImageView smoothImageView){
    	view=smoothImageView;
    }

    public ImageRect(SmoothImageView smoothImageView,
			ImageUpdateListener imageUpdateListener) {
		this(smoothImageView);
	}

	public String toString() {
        return "[left:" + left + " top:" + top + " width:" + width + " height:" + height + "]";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
