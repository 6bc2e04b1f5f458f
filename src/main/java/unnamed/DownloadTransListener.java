/*
 * Receives transfer events for the current download and reports progress, per-file completion and
 * errors to the fragment's handler as messages 5, 6 and 7. It keeps the batch position in
 * fragment.uploadState: on each success it moves the index to the next file, or marks the batch as
 * over after the last one. Percentages are computed against fragment.fileSizes at that index, so
 * fileSizes must line up with the file order PhotoHandler downloads.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;

class DownloadTransListener implements McloudTransListener {
    final CloudPhotoFragment fragment;

    DownloadTransListener(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int onMcloudTransEvent(Object obj, McloudOperation operation, McloudEvent event,
                                  McloudParam mcloudParam, McloudTransNode[] nodes) {
        Message msg = new Message();
        Bundle data = new Bundle();

        Log.d("MCloudPhotoFragment", "getFileListener, event = " + event);
        switch (event) {
            case progress:
                msg.what = 5;
                Log.d("MCloudPhotoFragment", "getFileListener, progress");
                if (mcloudParam.paramLong != null) {
                    // A three-element paramLong is only logged; progress is reported only for the
                    // two-element form.
                    if (mcloudParam.paramLong.length == 3) {
                        Log.d("MCloudPhotoFragment", "getFileListener, cacle md5 , progress[2]=" + mcloudParam.paramLong[2]);
                    } else if (mcloudParam.paramLong.length == 2) {
                        // paramLong[0] is taken as bytes received and divided by the current
                        // file's size, then truncated: 512 of 2048 gives 0.25 * 100 = 25. The
                        // float division avoids integer division, which would give 0 until the
                        // file is complete.
                        int progress = (int) (((float) mcloudParam.paramLong[0] / (float) fragment.fileSizes.get(fragment.uploadState.currentIndex())) * 100);
                        data.putInt("progress", progress);
                        data.putBoolean("downloadOver", false);
                        msg.setData(data);
                        fragment.handler.sendMessage(msg);
                    }
                }
                break;
            case success:
                msg.what = 6;
                data.putInt("progress", 100);
                // With three files, a success at index 0 moves the index to 1 and sends
                // file_position 1 with downloadOver false. A success at index 2 leaves the index
                // at 2 and sets downloadOver true.
                if (fragment.uploadState.currentIndex() < fragment.fileSizes.size() - 1) {
                    fragment.uploadState.setCurrentIndex(fragment.uploadState.currentIndex() + 1);
                    data.putBoolean("downloadOver", false);
                    data.putInt("file_position", fragment.uploadState.currentIndex());
                } else {
                    data.putInt("file_position", fragment.uploadState.currentIndex());
                    data.putBoolean("downloadOver", true);
                }
                msg.setData(data);
                fragment.handler.sendMessage(msg);
                Log.d("MCloudPhotoFragment", "getFileListener, success");
                break;
            // Resumed and canceled events are only logged and post no message, so the progress bar
            // and dialog are not updated for them.
            case resumed:
                Log.d("MCloudPhotoFragment", "getFileListener, resumed");
                break;
            case canceled:
                Log.d("MCloudPhotoFragment", "getFileListener, canceled");
                break;
            case error:
                // An error posts an empty message with code 7; PhotoHandler decides from its own
                // retry flag whether to resume the file or give up.
                msg.what = 7;
                Log.d("MCloudPhotoFragment", "getFileListener, error");
                Log.d("MCloudPhotoFragment", "errorCode<" + operation.result().httpCode + ", " + operation.result().mcloudError + ", " + operation.result().mcloudDesc + ">");
                msg.setData(data);
                fragment.handler.sendMessage(msg);
                break;
            default:
                break;
        }

        return 0;
    }
}
