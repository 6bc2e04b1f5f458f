/*
 * Receives the full photo list after select-all toggles every choose flag.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.model.mine.MCloudPhotoInfo;

import java.util.List;

public interface PhotoSelectionCallback {

    void onPhotosSelected(List<MCloudPhotoInfo> photos);

}
