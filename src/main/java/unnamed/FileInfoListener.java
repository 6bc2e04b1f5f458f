/*
 * Handles the reply to a file-info request for the chosen photos. On success it rebuilds two
 * parallel lists on the fragment: selectedPhotos, with a chosen info object per node, and
 * pendingIds, with that node's big-thumbnail URL. It then posts message 3, whose handler passes
 * pendingIds to the gallery screen.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.jx.cmcc.ict.ibelieve.model.mine.MCloudPhotoInfo;

import java.util.ArrayList;

class FileInfoListener implements McloudFileListener {
    final CloudPhotoFragment fragment;

    FileInfoListener(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int onMcloudFileEvent(Object obj, McloudOperation operation, McloudEvent event,
                                 McloudParam mcloudParam, McloudFileNode[] nodes) {
        Message msg = new Message();
        msg.what = 3;
        Bundle data = new Bundle();
        switch (event) {
            case error:
                Log.d("MCloudPhotoFragment", "getFileInfoListener, error, errorCode<" + operation.result().httpCode + ", " + operation.result().mcloudError + ", " + operation.result().mcloudDesc + ">");
                data.putString("eventCode", "-1");  // Error code
                break;
            case success:
                Log.d("MCloudPhotoFragment", "getFileInfoListener success");
                // With null or empty nodes the earlier selectedPhotos and pendingIds are kept, yet
                // eventCode is still "0", so the gallery opens with the previous URLs.
                if (nodes != null && nodes.length > 0) {
                    fragment.selectedPhotos = new ArrayList<>();
                    fragment.pendingIds = new ArrayList<>();
                    for (McloudFileNode node : nodes) {
                        // Null nodes are skipped in both lists together, so index i of
                        // selectedPhotos and index i of pendingIds always describe the same node.
                        if (node != null) {
                            MCloudPhotoInfo mpi = new MCloudPhotoInfo();
                            mpi.setChoose(true);
                            mpi.setFileNode(node);
                            Log.i("MCloudPhotoFragment", "node:" + node.toString());
                            fragment.selectedPhotos.add(mpi);
                            fragment.pendingIds.add(node.bigThumbURL);
                        }
                    }
                }
                // Success is reported however many nodes came back; only the error event produces
                // "-1", and other events leave eventCode unset, which the handler treats as
                // failure.
                data.putString("eventCode", "0");
                break;
            default:
                break;
        }
        msg.setData(data);
        fragment.handler.sendMessage(msg);

        return 0;
    }
}
