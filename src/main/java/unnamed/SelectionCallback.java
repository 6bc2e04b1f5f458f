/*
 * Implemented by the host activity of LocalPhotoFragment; receives the whole photo list, with
 * chosen flags, after a selection change.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;

import java.util.List;

public interface SelectionCallback {
	public void onSelectionChanged(List<PhotoInfo> photos);
}
