/*
 * Turns the outcome of a cloud delete request into a Handler message for the photo fragment. On
 * success it also closes the progress dialog and logs the deleted and total counts. Each event
 * builds a message with what = 2 and a string eventCode of "0" or "-1", then posts it to
 * fragment.handler, where PhotoHandler shows the toast and reloads the list.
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
import com.huawei.tep.utils.Logger;

class DeleteFileListener2 implements McloudFileListener {
    final CloudPhotoFragment fragment;

    DeleteFileListener2(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int onMcloudFileEvent(Object obj, McloudOperation operation, McloudEvent event,
                                 McloudParam mcloudParam, McloudFileNode[] nodes) {
        Message msg = new Message();
        // Code 2 selects PhotoHandler's delete branch, which reloads the list on eventCode "0" and
        // otherwise shows a delete-failure toast.
        msg.what = 2;
        Bundle data = new Bundle();

        switch (event) {
            case error:
                Log.d("MCloudPhotoFragment", "deleteListener, error, errorCode<" + operation.result().httpCode + ", " + operation.result().mcloudError + ", " + operation.result().mcloudDesc + ">");
                data.putString("eventCode", "-1");  // Error code
                break;
            case success:
                Log.d("MCloudPhotoFragment", "deleteListener, success");
                // The dialog is closed here in the callback itself, before the handler runs; the
                // null and isShowing checks make a second dismiss harmless.
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                // paramInt is read as [deleted, total], for example {3, 5} logs "delNum = 3,
                // totalNum = 5"; any other shape is skipped and nothing else depends on it.
                if (mcloudParam.paramInt != null && mcloudParam.paramInt.length == 2) {
                    Logger.d("MCloudPhotoFragment", " delNum = " + mcloudParam.paramInt[0] + ", totalNum = " + mcloudParam.paramInt[1]);
                }
                data.putString("eventCode", "0");  // Success!
                break;
            // Any other event still posts the message but with no eventCode, so the handler reads
            // null, "0".equals(null) is false, and it shows the failure toast.
            default:
                break;
        }
        msg.setData(data);
        fragment.handler.sendMessage(msg);
        return 0;
    }
}
