/*
 * Callback that receives a list of selected photos in a single call.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;

import java.util.List;

public interface AlbumSelectCallback {
    public void onPhotosSelected(List<PhotoInfo> selected);
}
