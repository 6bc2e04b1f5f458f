/*
 * Runs one download from a URL for a transfer node through a GetFileFromURL operation and copies
 * its events back onto the node. runTask builds a fresh operation on each call, asking to resume
 * when the local file already exists. mTransCallback forwards every event to the listener given at
 * construction, then stores terminal outcomes in the node status and progress as a byte offset.
 * pauseTask and cancelTask reach only the operation from the latest run.
 */
package com.huawei.mcs.cloud.trans.task.netTask;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.WBlockInfo;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.api.trans.McsTransNode$Oper;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.cloud.trans.operation.GetFileFromURL;
import com.huawei.tep.utils.Logger;

import java.io.File;

public class DownloadUrlTask extends BaseTask {
    private static final String TAG = "DownloadUrlTask";
    McsTransListener callbackToInvoker;
    private GetFileFromURL mGetFileFromUrl;
    private McsTransListener mTransCallback = new McsTransListener() {
        public void update(McsEvent event, McsParam param) {
            DownloadUrlTask.this.callbackToInvoker.update(event, param);
            // Terminal events set the node status only after the caller's listener has been told,
            // the same order DownloadTask uses.
            switch (event) {
                case success:
                case timeoutError:
                case serverError:
                case clientError:
                case itemExceed:
                case canceled:
                    DownloadUrlTask.this.taskInfo.updateStatus(event);
                    break;
            }
            if ((event == McsEvent.progress || event == McsEvent.retry) && param != null) {
                switch (param.getType()) {
                    case wParamBlockInfo:
                        WBlockInfo blockInfo = (WBlockInfo) param;
                        // Offset and completed are each widened before adding so the byte position
                        // is summed in long; a retry carrying block info updates it the same way
                        // as progress.
                        DownloadUrlTask.this.taskInfo.data.offset = ((long) blockInfo.offset) + ((long) blockInfo.completed);
                        DownloadUrlTask.this.taskInfo.updateDataByCompleted();
                        return;
                    default:
                        return;
                }
            }
        }
    };

    public DownloadUrlTask(McsTransNode transNode, McsTransListener callback) {
        this.taskInfo = transNode;
        this.callbackToInvoker = callback;
        initRetryTimes();
    }

    @Override
    public void cancelTask() {
        Logger.i(TAG, "transTask, cancelTask");
        if (this.mGetFileFromUrl == null) {
            Logger.i(TAG, "transTask, cancelTask, mGetFileFromUrl is null");
        } else {
            this.mGetFileFromUrl.cancel();
        }
    }

    @Override
    public void pauseTask() {
        Logger.i(TAG, "transTask, pauseTask");
        if (this.mGetFileFromUrl == null) {
            Logger.i(TAG, "transTask, pauseTask, mGetFileFromUrl is null");
        } else {
            this.mGetFileFromUrl.pause();
        }
    }

    @Override
    public McsBaseOperation runTask() {
        McsBaseOperation mcsBaseOperation = null;
        if (this.taskInfo == null) {
            Logger.e(TAG, "transTask, runTask, downloadUrlTaskInfo is null");
        } else {
            McsTransNode$Oper oper;
            switch (this.taskInfo.status) {
                case waitting:
                case running:
                case paused:
                case failed:
                case canceled:
                    Logger.d(TAG, "transTask, runTask, transNode state is " + this.taskInfo.status + ", transID is " + this.taskInfo.id);
                    // An existing local file selects RESUME and a missing one NEW, so the
                    // operation is told to pick up from any partial file left behind.
                    if (new File(this.taskInfo.localPath).exists()) {
                        oper = McsTransNode$Oper.RESUME;
                    } else {
                        oper = McsTransNode$Oper.NEW;
                    }
                    // A new operation replaces the previous reference on every run, so a later
                    // pause or cancel reaches only this latest one; the node's url, not a file id,
                    // is the source.
                    this.mGetFileFromUrl = new GetFileFromURL(this.taskInfo.id, this.mTransCallback, this.taskInfo.url, this.taskInfo.localPath, oper);
                    this.mGetFileFromUrl.exec();
                    break;
                case succeed:
                    Logger.w(TAG, "transTask, runTask, transNode state is succeed");
                    break;
            }
            mcsBaseOperation = this.mGetFileFromUrl;
        }
        return mcsBaseOperation;
    }
}
