/*
 * Turns the result of a share-to-folder request into message 9 for the photo handler, carrying
 * eventCode "0" or "-1". On success the target directory given at construction is added to the
 * bundle. The handler then shows a success or failure dialog.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;

class ShareFileListener implements McloudFileListener {
    final CloudPhotoFragment fragment;
    /**
     * Set once in the constructor and copied into the message only on success.
     */
    final String shareDir;

    ShareFileListener(CloudPhotoFragment fragment, String shareDir) {
        this.fragment = fragment;
        this.shareDir = shareDir;
    }

    @Override
    public int onMcloudFileEvent(Object obj, McloudOperation operation, McloudEvent event,
                                 McloudParam mcloudParam, McloudFileNode[] nodes) {
        Message msg = new Message();
        msg.what = 9;
        Bundle data = new Bundle();
        switch (event) {
            case error:
                data.putString("eventCode", "-1");  // Error code
                break;
            case success:
                data.putString("eventCode", "0");  // Success!
                data.putString("shareDir", shareDir);
                break;
            // Other events post the message without an eventCode, which the handler shows as a
            // share failure.
            default:
                break;
        }
        msg.setData(data);
        fragment.handler.sendMessage(msg);
        return 0;
    }
}
