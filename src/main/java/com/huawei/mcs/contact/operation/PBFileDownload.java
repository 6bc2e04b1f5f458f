/*
 * Downloads the contact backup files for one index file from a fixed cloud catalog. exec validates
 * the inputs, resets the counters and lists the catalog through GetDisk. The listing returns in
 * mcsCallback, and parseSuccee queues the bak entries, plus zip entries when avatars are wanted,
 * whose names contain the index file's base name. The queue is downloaded one file at a time with
 * GetFile, always from index 0. onMcsTransEvent removes a finished head and starts the next file,
 * reporting progress as a six-int McsParam. pause cancels the inner requests but keeps the queue,
 * so a later exec resumes through restore. Any callback other than progress or paused calls
 * destroyRes, after which the object needs init again.
 */
package com.huawei.mcs.contact.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.data.ContentInfo;
import com.huawei.mcs.cloud.file.data.getdisk.ContentList;
import com.huawei.mcs.cloud.file.data.getdisk.GetDiskInput;
import com.huawei.mcs.cloud.file.data.getdisk.GetDiskOutput;
import com.huawei.mcs.cloud.file.request.GetDisk;
import com.huawei.mcs.cloud.trans.operation.GetFile;
import com.huawei.mcs.cloud.trans.sdk.McsTransSdk;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.FileUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PBFileDownload extends McsBaseOperation implements McsTransListener {
    private static final String TAG = "PBFileDownload";

    /**
     * Maps content ID to size; filled once per listing and used to add each finished file's size
     * to sucFileSize.
     */
    private Map<String, Long> fileSizeMap;

    /**
     * Download queue. Index 0 is always the file in progress, and it is removed only after that
     * file succeeds or is found complete on disk.
     */
    private List<ContentInfo> downloadInfoList;

    // 云名片下载本地存放路径
    private String mLocalPath;

    // 备份源文件名
    private String mIndexFileName;

    private McsTransNode.Oper mOper;

    private ContactCallback mCallback;

    /**
     * Set true just before a progress callback and cleared by pause and cancel. If the listener
     * pauses or cancels from inside that callback, the next download is not started.
     */
    private boolean isSendMore;

    private GetDisk getDisk;

    private GetFile getFile;

    private boolean mIsDownAvatar;

    /**
     * Bytes of the current file as reported by the inner transfer; set to totalSize once
     * everything succeeds.
     */
    private int succeedSize;

    /**
     * Sum of the sizes of all queued files.
     */
    private int totalSize;

    private int succeedCount;

    private int total;

    private long currTotalSize;

    private int currSucceedSize;

    /**
     * Sum of the sizes of files already finished; added to succeedSize to form overall progress.
     */
    private int sucFileSize;

    /**
     * True once a listing has queued files and the first download has started; it lets exec skip
     * re-listing and go through restore after a pause.
     */
    private boolean isGetDiskSuc;

    public PBFileDownload(Object invoker, ContactCallback callback, String localPath, String indexFileName,
                          McsTransNode.Oper oper, boolean isDownAvatar) {
        init(invoker, callback, localPath, indexFileName, oper, isDownAvatar);
    }

    /**
     * Checks the local copy of the head file against its remote size and digest. A missing file
     * downloads as NEW. A full-size matching file counts as done without a transfer. A smaller
     * file with a matching digest resumes. Anything else is deleted and downloaded as NEW.
     */
    private void dealResume(ContentInfo info) {
        // 断点下载
        String localFilePath = mLocalPath + info.contentName;
        File localFile = new File(localFilePath);
        if (!FileUtil.isFileExists(localFilePath)) {
            mOper = McsTransNode.Oper.NEW;
        } else {
            long localFileSize = localFile.length();
            String md5 = CommonUtil.getMD5File(localFilePath);
            if (info.contentSize == localFileSize && md5.equals(info.digest)) {
                succeedCount += 1;
                setSucFileSzie(fileSizeMap.get(info.contentID));
                // The complete local file is treated like a finished download: the head is dropped
                // and the next file starts, or success is reported if none remain.
                downloadInfoList.remove(0);
                if (downloadInfoList.size() > 0) {
                    isSendMore = true;
                    callback(McsEvent.progress, null, null, setMcsParam(null));
                    if (isSendMore) {
                        mOper = McsTransNode.Oper.NEW;
                        downloadFile(downloadInfoList.get(0));
                    }
                } else {
                    succeedSize = totalSize;
                    isGetDiskSuc = false;
                    status = McsStatus.succeed;
                    getFile = null;
                    callback(McsEvent.success, null, null, setMcsParam(null));
                }
            } else if (localFileSize < info.contentSize && md5.equals(info.digest)) {
                mOper = McsTransNode.Oper.RESUME;
            } else {
                FileUtil.deleteFile(localFilePath);
                mOper = McsTransNode.Oper.NEW;
            }
        }
    }

    /**
     * Starts the GetFile for one queued entry, unless the operation is paused or canceled.
     */
    private void downloadFile(ContentInfo info) {
        if ((status == McsStatus.paused)
                || (status == McsStatus.canceled)) {
            return;
        }
        // Rejects names that contain a path separator or are "." or "..", so the file can only be
        // written inside mLocalPath.
        if (!isPlainFileName(info.contentName)) {
            status = McsStatus.failed;
            callback
                    (
                            McsEvent.error,
                            McsError.IllegalInputParam,
                            "invalid content name",
                            null
                    );
            return;
        }
        currSucceedSize = 0;
        currTotalSize = info.contentSize;
        // The name is appended directly, so mLocalPath must already end with a separator for the
        // file to land inside it.
        String localFilePath = mLocalPath + info.contentName;
        switch (mOper) {
            case NEW:
                // In NEW mode an existing local file is an error rather than being overwritten.
                if (FileUtil.isFileExists(localFilePath)) {
                    status = McsStatus.failed;
                    callback
                            (
                                    McsEvent.error,
                                    McsError.LocalFileExist,
                                    "file Exists",
                                    null
                            );
                    return;
                }
                break;
            case RESUME:
                dealResume(info);
                // dealResume may already have removed this entry and started the next file, or
                // finished the whole job, in which case destroyRes has nulled the list. Returning
                // here avoids a second GetFile for the same entry.
                if (downloadInfoList == null || downloadInfoList.isEmpty() || downloadInfoList.get(0) != info) {
                    return;
                }
                break;
            default:
                break;
        }
        if (getFile != null) {
            getFile = null;
        }
        // A fresh GetFile is created for every file, with this object as its listener, so its
        // events arrive in onMcsTransEvent.
        getFile = (GetFile) (new McsTransSdk().getFile(mInvoker, this, info.contentID, localFilePath, mOper));
        getFile.exec();
    }

    /**
     * Example: "a/b.bak" fails because new File(name).getName() returns "b.bak", which differs
     * from the input.
     */
    private static boolean isPlainFileName(String name) {
        return !StringUtil.isNullOrEmpty(name)
                && name.equals(new File(name).getName())
                && !".".equals(name)
                && !"..".equals(name);
    }

    /**
     * Only success and error of the listing are acted on; other events are ignored.
     */
    private void parseGetDisk(Object sender, McsEvent event, McsParam param,
                              GetDiskOutput container) {
        switch (event) {
            case success:
                parseSuccee(sender, event, param, container);
                break;
            case error:
                setMcsParam(param);
                doError();
                break;
            default:
                break;
        }
    }

    private void parseSuccee(Object sender, McsEvent event, McsParam param,
                             GetDiskOutput container) {
        if (container != null) {
            ContentList contentList = container.getDiskResult.contentList;
            // A null content list and an empty one are handled alike: counts are zeroed and the
            // listing event itself is reported with no download started.
            if (contentList == null) {
                succeedCount = 0;
                total = 0;
                callback(event, null, null, setMcsParam(param));
            } else if (contentList.length == 0) {
                succeedCount = 0;
                total = 0;
                callback(event, null, null, setMcsParam(param));
            } else {
                List<ContentInfo> sucList = contentList.list;
                // 非头像请求
                for (int index = 0; index < sucList.size(); ++index) {
                    ContentInfo conInfo = sucList.get(index);
                    // A bak entry is queued when its name contains the index file name without its
                    // suffix. Zip entries need the same match and are queued only when
                    // mIsDownAvatar is set.
                    if ((conInfo.contentName.contains(FileUtil.getFileNameWithoutSuffix(mIndexFileName)))
                            && ("bak".equals(conInfo.contentSuffix))) {
                        downloadInfoList.add(conInfo);
                    }
                    // 头像请求
                    if (mIsDownAvatar) {
                        if ((conInfo.contentName.contains(FileUtil.getFileNameWithoutSuffix(mIndexFileName)))
                                && ("zip".equals(conInfo.contentSuffix))) {
                            downloadInfoList.add(conInfo);
                        }
                    }
                }
                // total记录下载文件的总数
                total = downloadInfoList.size();
                // Each queued file's size is recorded by content ID and summed into totalSize.
                for (int i = 0; i < downloadInfoList.size(); i++) {
                    fileSizeMap.put(downloadInfoList.get(i).contentID,
                            downloadInfoList.get(i).contentSize);
                    totalSize += downloadInfoList.get(i).contentSize;
                }
                // A pause or cancel during the listing stops here with the queue filled but
                // isGetDiskSuc still false, so a later exec lists the catalog again.
                if ((status == McsStatus.paused)
                        || (status == McsStatus.canceled)) {
                    return;
                }
                // If nothing matched, the listing event is reported with zero counts.
                if (total > 0) {
                    isGetDiskSuc = true;
                    downloadFile(downloadInfoList.get(0));
                } else {
                    succeedCount = 0;
                    callback(event, null, null, setMcsParam(param));
                }
            }
        } else {
            // A success without an output body is reported as an HttpError.
            callback(McsEvent.error, McsError.HttpError,
                    "server return data is null!", null);
        }
    }

    /**
     * Resumes after a pause using the queue kept from the earlier listing. RESUME makes
     * downloadFile check the head file's partial local copy through dealResume.
     */
    private void restore() {
        if (null == downloadInfoList || 0 == downloadInfoList.size()) {
            status = McsStatus.failed;
            callback
                    (
                            McsEvent.error,
                            McsError.FsNotFound,
                            "restore downLoad filed",
                            null
                    );
        } else {
            status = McsStatus.running;
            mOper = McsTransNode.Oper.RESUME;
            downloadFile(downloadInfoList.get(0));
        }
    }

    /**
     * Lists the whole catalog; per the inline note, startNumber -1 requests all content. The
     * GetDisk object is reused through init after the first call.
     */
    private void sendRequest() {
        GetDiskInput input = new GetDiskInput();
        input.msisdn = McsConfig.get("user_account");
        input.catalogID = "00019700101000000052"; // 云名片目录ID
        input.entryShareCatalogID = "";
        input.filterTyp = 2;
        input.catalogSortType = 0;
        input.contentType = 0;
        input.contentSortType = 0;
        input.sortDirection = 0;
        input.startNumber = -1; // 获取全部内容
        input.endNumber = 0;

        if (getDisk == null) {
            getDisk = new GetDisk(mInvoker, this);
        } else {
            getDisk.init(mInvoker, this);
        }
        getDisk.input = input;
        getDisk.send();
    }

    /**
     * Builds the six-int progress param. A two-int param from the inner transfer updates the
     * current file's bytes and size; a null param resets succeedSize to 0, as between files.
     * Example: a 300-byte file is done and 50 of a 200-byte file is received, with total 500
     * across 2 files, which gives [350, 500, 1, 2, 50, 200].
     */
    private McsParam setMcsParam(McsParam param) {
        if (param != null) {
            int[] intParam = param.paramInt;
            if (intParam != null && intParam.length == 2) {
                succeedSize = intParam[0];
                currSucceedSize = intParam[0];
                currTotalSize = intParam[1];
            }
        } else {
            succeedSize = 0;
        }
        // 参数一：下载进度和 参数二：总进度 参数三：下载成功的文件数 参数四：文件总数 参数五、六：当前文件进度和大小
        McsParam newParam = new McsParam();
        newParam.paramInt = new int[6];
        newParam.paramInt[0] = succeedSize + sucFileSize;
        newParam.paramInt[1] = totalSize;
        newParam.paramInt[2] = succeedCount;
        newParam.paramInt[3] = total;
        newParam.paramInt[4] = currSucceedSize;
        // The current file's size is narrowed from long to int for the param array.
        newParam.paramInt[5] = (int) currTotalSize;

        Logger.d(TAG, "setMcsParam, < " + newParam.paramInt[0] + "; "
                + totalSize + "; " + currSucceedSize + "; " + currTotalSize
                + ">");
        return newParam;
    }

    // 计算已下载完成的文件大小之和
    private void setSucFileSzie(Long size) {
        // The Long is unboxed here, so every content ID passed in must be present in fileSizeMap.
        sucFileSize += size;
    }

    @Override
    protected void callback(McsEvent event, McsError error, String desc,
                            McsParam param) {
        // Only errors write to result, so the listener can read the error code and description
        // from this operation.
        if (event == McsEvent.error) {
            result.mcsDesc = desc;
            result.mcsError = error;
            Logger.e(TAG, "mcsError = " + error + ", mcsDesc = " + desc);
        }

        if (mCallback != null) {
            mCallback.contactCallback(mInvoker, this, event, param);
        }

        // Progress and paused keep the resources alive so the download can continue or be
        // restored. Every other event clears them.
        if (event != McsEvent.progress && event != McsEvent.paused) {
            destroyRes();
        }

    }

    @Override
    public void cancel() {
        // Cancel calls FileUtil.deleteAllFile on mLocalPath, stops both inner requests and reports
        // canceled, which then clears the resources.
        if (preCancel()) {
            FileUtil.deleteAllFile(mLocalPath);
            if (getDisk != null) {
                getDisk.cancel();
            }
            if (getFile != null) {
                getFile.cancel();
            }
            isSendMore = false;
            callback(McsEvent.canceled, null, null, null);
        }
    }

    /**
     * Nulls the inputs, queue, size map and inner requests. Counters and status are kept.
     */
    public void destroyRes() {
        // 对操作中用到的资源清空
        this.mLocalPath = null;
        this.mCallback = null;
        this.getDisk = null;
        this.downloadInfoList = null;
        this.fileSizeMap = null;
        this.getFile = null;
        this.mIndexFileName = null;
    }

    @Override
    public void exec() {
        // A pause after a successful listing bypasses preExec and the input checks and continues
        // from the kept queue.
        if ((status == McsStatus.paused) && isGetDiskSuc) {
            restore();
            return;
        }
        if (preExec()) {
            if (StringUtil.isNullOrEmpty(mLocalPath)) {
                status = McsStatus.failed;
                callback
                        (
                                McsEvent.error,
                                McsError.IllegalInputParam,
                                "Input paramater 'localPath' is null or empty",
                                null
                        );
            } else if (StringUtil.isNullOrEmpty(mIndexFileName)) {
                status = McsStatus.failed;
                callback
                        (
                                McsEvent.error,
                                McsError.IllegalInputParam,
                                "Input paramater 'indexFileName' is null or empty",
                                null
                        );
            } else {
                // Every counter and the queue are reset before a new listing, so a rerun starts
                // totals from zero.
                totalSize = 0;
                succeedSize = 0;
                currTotalSize = 0;
                currSucceedSize = 0;
                succeedCount = 0;
                total = 0;
                sucFileSize = 0;
                downloadInfoList = new ArrayList<>();
                fileSizeMap = new HashMap<>();
                isGetDiskSuc = false;

                sendRequest();
            }
        }
    }

    /**
     * @param invoker       任务对象
     * @param callback      回调
     * @param localPath     本地存放路径
     * @param indexFileName 下载目录文件名
     * @param oper          操作模式
     * @param isDownAvatar  是否下载头像
     */
    public void init(Object invoker, ContactCallback callback,
                     String localPath, String indexFileName, McsTransNode.Oper oper, boolean isDownAvatar) {
        // Fields are assigned only when preInit() allows it; otherwise the previous values stay.
        if (preInit()) {
            this.mInvoker = invoker;
            this.mCallback = callback;
            this.mLocalPath = localPath;
            this.mIndexFileName = indexFileName;
            this.mOper = oper;
            this.mIsDownAvatar = isDownAvatar;
            this.isSendMore = false;
        }
    }

    @Override
    public int mcsCallback(Object sender, McsRequest req, McsEvent event,
                           McsParam param) {

        // The request's result replaces this operation's result before parsing, so listing errors
        // surface through result.
        result = ((McsBaseRequest) req).result;

        // Only GetDisk responses are handled here; file transfers report through onMcsTransEvent.
        if (req instanceof GetDisk) {
            parseGetDisk(sender, event, param, ((GetDisk) req).output);
        }
        return 0;
    }

    /**
     *  Sdk下载内容请求回调：
     *  成功：继续下载队列中的下一个文件，全部下载完成后回调成功
     *  失败：回调失败
     *  进度：未暂停或取消时回调进度
     */
    @Override
    public int onMcsTransEvent(Object sender, McsOperation oper, McsEvent event,
                               McsParam param, McsTransNode[] transNode) {

        switch (event) {
            case success:
                // 内层成功回调
                if (status != McsStatus.paused && status != McsStatus.canceled) {
                    succeedCount += 1;
                    /* 计算每个文件有多大 有多少文件 并根据操作加起来 */
                    Long fileSize = fileSizeMap.get(downloadInfoList.get(0).contentID);
                    setSucFileSzie(fileSize);
                    downloadInfoList.remove(0);
                    // 队列不为0 继续下载
                    if (downloadInfoList.size() > 0) {
                        isSendMore = true;
                        callback(McsEvent.progress, null, null, setMcsParam(null));
                        if (isSendMore) {
                            // Every file after the first starts as NEW; only the head after
                            // restore goes through the resume check.
                            mOper = McsTransNode.Oper.NEW;
                            downloadFile(downloadInfoList.get(0));
                        }
                        break;
                    }
                    // 成功回调
                    succeedSize = totalSize;
                    isGetDiskSuc = false;
                    status = McsStatus.succeed;
                    getFile = null;
                    callback
                            (
                                    McsEvent.success,
                                    null,
                                    null,
                                    setMcsParam(null)
                            );
                }
                break;
            case error:
                // The inner error param is recorded into the progress fields before the error is
                // handled.
                setMcsParam(param);
                doError();
                break;
            case progress:
                // Progress is forwarded only while the operation is neither paused nor canceled.
                if ((status != McsStatus.paused)
                        && (status != McsStatus.canceled)) {
                    callback(McsEvent.progress, null, null, setMcsParam(param));
                }
                break;
            default:
                break;
        }
        return 0;
    }

    @Override
    public void pause() {
        // Pausing cancels the inner requests instead of pausing them, and the queue is kept
        // because the paused event does not clear resources. The next exec rebuilds the head
        // file's GetFile in RESUME mode.
        if (prePause()) {
            if (getDisk != null) {
                getDisk.cancel();
            }
            if (getFile != null) {
                getFile.cancel();
            }
            isSendMore = false;
            callback(McsEvent.paused, null, null, null);
        }
    }

}
