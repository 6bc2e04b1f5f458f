/*
 * Runs one download of a cloud file for a transfer node through a GetFile operation and mirrors
 * its events back onto the node. runTask chooses resume or a fresh start from whether the local
 * file exists and reuses one GetFile per task. mTransCallback forwards each event to the listener
 * given at construction, then records terminal outcomes in the node status and progress as a byte
 * offset. pauseTask and cancelTask act on that operation and do nothing before the first run.
 */
package com.huawei.mcs.cloud.trans.task.netTask;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.WBlockInfo;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.api.trans.McsTransNode$Oper;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.cloud.trans.operation.GetFile;
import com.huawei.tep.utils.Logger;

import java.io.File;

public class DownloadTask extends BaseTask {
    private static final String TAG = "DownloadTask";
    McsTransListener callbackToInvoker;
    GetFile mGetFile;
    private McsTransListener mTransCallback = new McsTransListener() {
        public void update(McsEvent event, McsParam param) {
            DownloadTask.this.callbackToInvoker.update(event, param);
            // The caller's listener sees each event before the node is updated; only the listed
            // terminal events change the node status.
            switch (event) {
                case success:
                case timeoutError:
                case serverError:
                case clientError:
                case itemExceed:
                case canceled:
                    DownloadTask.this.taskInfo.updateStatus(event);
                    break;
            }
            if ((event == McsEvent.progress || event == McsEvent.retry) && param != null) {
                switch (param.getType()) {
                    case wParamBlockInfo:
                        WBlockInfo blockInfo = (WBlockInfo) param;
                        // The widening to long happens before the addition so the sum is computed
                        // in long; e.g. offset 1048576 plus completed 4096 stores 1052672.
                        DownloadTask.this.taskInfo.data.offset = ((long) blockInfo.offset) + ((long) blockInfo.completed);
                        DownloadTask.this.taskInfo.updateDataByCompleted();
                        break;
                }
            }
        }
    };

    public DownloadTask(McsTransNode transNode, McsTransListener callback) {
        this.taskInfo = transNode;
        this.callbackToInvoker = callback;
        initRetryTimes();
    }

    @Override
    public void cancelTask() {
        Logger.i(TAG, "transTask, cancelTask");
        if (this.mGetFile == null) {
            Logger.i(TAG, "transTask, cancelTask, mGetFile is null");
        } else {
            this.mGetFile.cancel();
        }
    }

    @Override
    public void pauseTask() {
        Logger.i(TAG, "transTask, pauseTask");
        if (this.mGetFile == null) {
            Logger.i(TAG, "transTask, pauseTask, mGetFile is null");
        } else {
            this.mGetFile.pause();
        }
    }

    @Override
    public synchronized McsBaseOperation runTask() {
        McsBaseOperation mcsBaseOperation = null;
        if (this.taskInfo == null) {
            Logger.e(TAG, "transTask, runTask, downloadTaskInfo is null");
        } else {
            McsTransNode$Oper oper;
            // Only the listed states start a transfer; succeed just logs, and any other state,
            // such as pendding, leaves the operation untouched.
            switch (this.taskInfo.status) {
                case waitting:
                case running:
                case paused:
                case failed:
                case canceled:
                    Logger.d(TAG, "transTask, runTask, transNode state is " + this.taskInfo.status + ", transID is " + this.taskInfo.id);
                    if (new File(this.taskInfo.localPath).exists()) {
                        oper = McsTransNode$Oper.RESUME;
                    } else {
                        oper = McsTransNode$Oper.NEW;
                    }
                    // A GetFile from an earlier run is reinitialised with the current oper instead
                    // of replaced, so the event and share ids set at creation stay in place.
                    if (this.mGetFile != null) {
                        this.mGetFile.init(this.taskInfo.id, this.mTransCallback, this.taskInfo.file.id, this.taskInfo.localPath, oper);
                    } else {
                        this.mGetFile = new GetFile(this.taskInfo.id, this.mTransCallback, this.taskInfo.file.id, this.taskInfo.localPath, oper);
                        if (this.taskInfo.batchID != null) {
                            this.mGetFile.setEventID("IGNORE_EVENT");
                        }
                        this.mGetFile.setShareID(this.taskInfo.file.fullPathInID, this.taskInfo.file.shareParentID);
                    }
                    this.mGetFile.exec();
                    break;
                case succeed:
                    Logger.w(TAG, "transTask, runTask, transNode state is succeed");
                    break;
            }
            // Returned whether or not exec ran, so it is null if the task has never reached one of
            // the starting states.
            mcsBaseOperation = this.mGetFile;
        }
        return mcsBaseOperation;
    }
}
