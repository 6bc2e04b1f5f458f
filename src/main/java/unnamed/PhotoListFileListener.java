/*
 * Rebuilds the fragment's photo list from a folder listing and then tells the handler to redraw.
 * The event type is not checked: whenever nodes is non-null the old list is cleared, and only
 * photo-type nodes are added back, each unselected. Message 1 is posted even when nodes is null,
 * in which case the old list stays as it was.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.jx.cmcc.ict.ibelieve.model.mine.MCloudPhotoInfo;

class PhotoListFileListener implements McloudFileListener {
    final CloudPhotoFragment fragment;

    PhotoListFileListener(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int onMcloudFileEvent(Object obj, McloudOperation operation, McloudEvent event,
                                 McloudParam mcloudParam, McloudFileNode[] nodes) {
        Message message = new Message();
        Log.d("MCloudPhotoFragment", "event " + event);
        if (nodes != null) {
            // Clearing before adding keeps repeated callbacks from duplicating entries. For nodes
            // [photo, other, photo] the list ends with 2 items.
            fragment.photos.clear();
            for (McloudFileNode node : nodes) {
                Log.d("MCloudPhotoFragment", "node:" + node);
                if (node.type.equals(McloudFileNode.Type.photo)) {
                    MCloudPhotoInfo info = new MCloudPhotoInfo();
                    info.setChoose(false);
                    info.setFileNode(node);
                    fragment.photos.add(info);
                }
            }
        }
        // The handler shows the list when photos is non-empty and the loading view otherwise.
        message.what = 1;
        fragment.handler.sendMessage(message);
        return 0;
    }
}
