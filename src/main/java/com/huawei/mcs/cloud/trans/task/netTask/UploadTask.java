/*
 * Uploads one transfer node through a single PutFile operation, choosing between resuming an
 * earlier upload record and starting a new or overwriting upload, and filters the PutFile's events
 * before passing them to the invoker's listener. runTask first asks SetFolderPreset to save the
 * parent remote folder and continues in setPresetSuccess; when the node has no parent path it
 * continues at once. Continuing builds or re-initialises mPutFile in initPutFile and executes it.
 * Socket errors are retried through retryTask and become a pendding event once it returns false.
 * Cancel and pause go straight to mPutFile.
 */
package com.huawei.mcs.cloud.trans.task.netTask;

import com.huawei.mcs.ability.net.NetMonitor;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.operation.SetFolderPreset;
import com.huawei.mcs.cloud.trans.base.db.HiCloudSdkUploadTaskDb;
import com.huawei.mcs.cloud.trans.base.db.model.HiCloudSdkUploadTaskModel;
import com.huawei.mcs.cloud.trans.operation.PutFile;
import com.huawei.tep.utils.Logger;

public class UploadTask extends BaseTask implements SetFolderPreset.SetFolderPresetListener {
    private static final String TAG = "UploadTask";

    private PutFile mPutFile;

    private McsTransListener callbackToInvoker;

    public UploadTask(McsTransNode taskInfo, McsTransListener transListener) {
        this.taskInfo = taskInfo;
        this.callbackToInvoker = transListener;
        initRetryTimes();
    }

    private McsTransListener mTransCallback = new McsTransListener() {

        @Override
        public int onMcsTransEvent(
                Object job,
                McsOperation oper,
                McsEvent event,
                McsParam param,
                McsTransNode[] transNode) {

            // Only a missing invoker listener yields -1; every other path returns 0, whether or
            // not the event was forwarded.
            if (callbackToInvoker == null) {
                Logger.e(TAG, "transCallback, callbackToInvoker is null");
                return -1;
            }
            // Events from any operation other than the current mPutFile are dropped. Because
            // initPutFile re-initialises an existing PutFile instead of replacing it, this
            // identity check keeps matching across reruns.
            if (oper == null || mPutFile == null || oper != mPutFile) {
                Logger.w(TAG, "transCallback, event = " + event + ", operation =  "
                        + oper + ", mPutFile = " + mPutFile);
                return 0;
            }

            // A stateError error is logged and swallowed, so the invoker never sees it.
            if (event == McsEvent.error && ((McsBaseOperation)oper).result.mcsError == McsError.stateError) {
                Logger.e(TAG, "transCallback, event = error, mcsError = stateError");
                return 0;
            } else if (taskInfo.status == McsStatus.canceled && event == McsEvent.progress) {
                // 调用cancel接口后，请求已经发送，sdk收到应答后mStatus已经被设置为McsStatus.canceled,
                // 所以在这里判断中断
                mPutFile.cancel();
                return 0;
            } else if (taskInfo.status == McsStatus.paused && event == McsEvent.progress) {
                // 调用pause接口后，请求已经发送，sdk收到应答后mStatus已经被设置为McsStatus.paused,
                // 所以在这里判断暂停
                mPutFile.pause();
                return 0;
            } else if (event == McsEvent.error && ((McsBaseOperation)oper).result.mcsError == McsError.SocketError) {
                if (!retryTask()) {
                    // 刷新网络状态
                    NetMonitor.refresh(true);
                    // 重试次数耗尽, 通知上层APP设置为等待网络恢复
                    callbackToInvoker.onMcsTransEvent(job,
                            oper,
                            McsEvent.pendding,
                            param,
                            transNode);
                }
                return 0;
            } else {
                // Every event that reaches the invoker resets the retry counter, as the
                // constructor does, so a later socket error starts with a fresh count.
                initRetryTimes();
                callbackToInvoker.onMcsTransEvent(job,
                        oper,
                        event,
                        param,
                        transNode);
                return 0;
            }
        }

    };

    /**
     * Decides RESUME versus NEW/OVER_WRITE from the cached parent folder and the stored upload
     * record, then configures mPutFile. After this call mPutFile is never null, whichever branch
     * ran.
     */
    private void initPutFile() {
        String remotePath = taskInfo.file.parentID;
        String localPath = taskInfo.localPath;
        boolean needResume = false;

        // Keeps the parent folder up to and including the last slash, e.g. "/a/b/f.txt" gives
        // "/a/b/". A path with no slash gives "" because lastIndexOf returns -1.
        String filePath = remotePath == null ? null : remotePath.substring(0,
                remotePath.lastIndexOf("/") + 1);

        McsFileNode fileNode = filePath == null ? null : CacheDbUtil.getFileNodeByRemotePath(filePath, true);
        if (fileNode != null) {
            // The stored record is looked up by the cached folder's id together with the local
            // path.
            HiCloudSdkUploadTaskModel model = HiCloudSdkUploadTaskDb.queryByIDIgnoreRemove(McsRuntime.getContext(),
                    fileNode.id, localPath);

            if (model != null) {
                // A record in state 10000 is deleted and the upload is not resumed.
                if (model.state == 10000) {
                    HiCloudSdkUploadTaskDb.deleteByRemotePath(McsRuntime.getContext(), model.remotePath, model.localPath);
                } else if (model.localPath != null && model.localPath.equals(localPath)) {
                    needResume = true;
                }
            }
        }

        boolean autoResume = needResume;
        if (autoResume) {
            // An existing PutFile is re-initialised with RESUME rather than rebuilt; the setters
            // below run only when the object is first created.
            if (mPutFile != null) {
                mPutFile.init(taskInfo.id, mTransCallback, remotePath, localPath, McsTransNode.Oper.RESUME);
            } else {
                mPutFile = new PutFile(taskInfo.id, mTransCallback, remotePath, localPath,
                        McsTransNode.Oper.RESUME);
                mPutFile.setUploadName(taskInfo.file.name);
                // Tasks that belong to a batch get the event ID "IGNORE_EVENT".
                if (taskInfo.batchID != null) {
                    mPutFile.setEventID("IGNORE_EVENT");
                }
                mPutFile.setShareID(taskInfo.file.fullPathInID);
            }
        } else {
            int overwrite = 0;
            // The overwrite flag comes from a per-type config key. Integer.parseInt throws
            // NumberFormatException if the value is missing or not numeric; types other than
            // backup and upload keep 0.
            if(McsTransNode.Type.backup == taskInfo.type){
                overwrite = Integer.parseInt(McsConfig.get("HiCloud_BakTask_Overwrite"));
            }else if(McsTransNode.Type.upload == taskInfo.type){
                overwrite = Integer.parseInt(McsConfig.get("HiCloud_FileTask_Overwrite"));
            }
            McsTransNode.Oper oper = null;
            // Only 0 maps to NEW and only 1 maps to OVER_WRITE; any other value leaves oper null
            // when it is passed to PutFile.
            if(0 == overwrite)
                oper = McsTransNode.Oper.NEW;
            else if(1 == overwrite)
                oper = McsTransNode.Oper.OVER_WRITE;

            if (mPutFile != null) {
                mPutFile.init(taskInfo.id, mTransCallback, remotePath, localPath, oper);
            } else {
                mPutFile = new PutFile(taskInfo.id, mTransCallback, remotePath, localPath, oper);
                mPutFile.setUploadName(taskInfo.file.name);
                if (taskInfo.batchID != null) {
                    mPutFile.setEventID("IGNORE_EVENT");
                }
                mPutFile.setShareID(taskInfo.file.fullPathInID);
            }
        }
    }

    /**
     * Shared continuation for both runTask paths. initPutFile guarantees mPutFile exists before
     * exec().
     */
    private void runTaskContinue() {
        initPutFile();
        mPutFile.exec();
    }

    @Override
    public void cancelTask() {
        Logger.i(TAG, "transTask, cancelTask");
        // Before the first continuation has built mPutFile there is nothing to cancel, so the call
        // is only logged.
        if (mPutFile == null) {
            Logger.i(TAG, "transTask, cancelTask, mPutFile is null");
            return;
        }
        mPutFile.cancel();
    }

    @Override
    public void pauseTask() {
        Logger.i(TAG, "transTask, pauseTask");
        // As with cancel, this is a no-op until mPutFile has been built.
        if (mPutFile == null) {
            Logger.i(TAG, "transTask, pauseTask, mPutFile is null");
            return;
        }
        mPutFile.pause();
    }

    @Override
    public synchronized McsBaseOperation runTask() {
        if (taskInfo == null) {
            Logger.e(TAG, "transTask, runTask, uploadTaskInfo is null");
            return null;
        }

        switch (taskInfo.status) {
            case failed:
            case paused:
            case waitting:
            case canceled:
            case running:
                Logger.d(TAG, "transTask, runTask, transNode state is "
                        + taskInfo.status + ", transID is " + taskInfo.id);
                String remotePath = taskInfo.file.parentID;
                // Uses the same parent-folder extraction as initPutFile, so the preset and the
                // upload target agree on the folder.
                if (remotePath != null) {
                    // set remote folder preset first, upload continues in setPresetSuccess
                    SetFolderPreset.getInstance().saveFolderPreset(
                            new String[] {
                                remotePath.substring(0, remotePath.lastIndexOf("/") + 1)
                            }, this);
                } else {
                    runTaskContinue();
                }

                break;
            // An already finished node starts nothing and returns the current mPutFile unchanged.
            case succeed:
                Logger.w(TAG, "transTask, runTask, transNode state is succeed");
                break;
            default:
                break;
        }
        return mPutFile;
    }

    @Override
    public void setPresetSuccess() {
        runTaskContinue();
    }

}
