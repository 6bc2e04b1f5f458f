/*
 * Uploads the files of a local directory whose names contain the index file's name without its
 * suffix, one file at a time, to a fixed cloud catalog. exec checks the inputs, resets the
 * counters and sends a GetDisk listing. mcsCallback hands the answer to parseSuccee, which for
 * Oper.NEW stops if an xml file with the index name is already listed, then queues the local files
 * and starts the first PutFile. Each PutFile success in onMcsTransEvent removes the queue head and
 * starts the next file, so upLoadInfoList is shared by the listing and transfer callbacks. A
 * paused run whose listing succeeded resumes from the head file on the next exec, and every event
 * except progress and paused releases the fields through destroyRes.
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
import com.huawei.mcs.api.trans.McsTransNode.Oper;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.data.ContentInfo;
import com.huawei.mcs.cloud.file.data.getdisk.ContentList;
import com.huawei.mcs.cloud.file.data.getdisk.GetDiskInput;
import com.huawei.mcs.cloud.file.data.getdisk.GetDiskOutput;
import com.huawei.mcs.cloud.file.request.GetDisk;
import com.huawei.mcs.cloud.trans.operation.PutFile;
import com.huawei.mcs.cloud.trans.sdk.McsTransSdk;
import com.huawei.tep.utils.FileUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PBFileUpload extends McsBaseOperation implements McsTransListener
{
    private final static String    TAG               = "PBFileUpload";

    /**
     * Receives every event forwarded by callback; destroyRes sets it to null, so nothing is
     * reported after a terminal event.
     */
    private ContactCallback        mCallback;

    private GetDisk                getDisk;

    private PutFile                putFile;

    private String                 mLocalPath;

    private String                 mIndexFileName;

    /**
     * Set to true on a non-final upload success just before the next file starts; cancel and pause
     * clear it.
     */
    private boolean                isSendMore;

    private Oper                   mOper;

    /**
     * Number of local files queued by getLocFile; zero makes parseSuccee report success without
     * uploading anything.
     */
    private int                    total;

    /**
     * File names, not paths, still to upload; index 0 is the file in transfer and is removed only
     * when its PutFile reports success.
     */
    private List<String>           upLoadInfoList;

    /**
     * True once the listing has queued at least one file and the first upload has started; it lets
     * exec resume through restore instead of listing again, and it is cleared when the last file
     * succeeds.
     */
    private boolean                isGetDiskSuc;

    private int                    totalSize;                                           // 要上传的文件总大小

    /**
     * Overwritten with paramInt[0] of each two-element progress event and reset to 0 whenever
     * setMcsParam gets null.
     */
    private int                    succeedSize;                                         // 上传总大小成功

    private int                    currTotalSize;                                       // 当前正在上传文件总大小

    private int                    currSucceedSize;                                     // 当前正在上传文件成功的大小

    private int                    succeedCount;                                        //上传成功的个数

    /**
     * Grows by each finished file's size from fileSizeMap, so progress counts whole files already
     * sent plus the current file's bytes.
     */
    private int                    sucFileSize;                                         // 记录已经上传成功的文件大小

    /**
     * Keyed by the same names as upLoadInfoList, so the head's size can be looked up when its
     * upload succeeds.
     */
    private Map<String, Long>      fileSizeMap;                                         //保存上传的文件大小

    public PBFileUpload(Object invoker, ContactCallback callback, String localPath, String mIndexFileName, Oper oper)
    {
        init(invoker, callback, localPath, mIndexFileName, oper);
    }

    /**
     * When preInit returns false, every field keeps its previous value.
     */
    public void init(Object invoker, ContactCallback callback, String localPath, String indexFileName, Oper oper)
    {
        if (!preInit())
        {
            return;
        }
        mCallback = callback;
        mLocalPath = localPath;
        mIndexFileName = indexFileName;
        mOper = oper;
        isSendMore = false;
    }

    @Override
    public void exec()
    {
        // Resume path: the queue built by the earlier listing is reused, and no new GetDisk is
        // sent.
        if (status == McsStatus.paused && isGetDiskSuc)
        {
            restore();
        }
        else if (preExec())
        {
            if (StringUtil.isNullOrEmpty(mLocalPath))
            {
                status = McsStatus.failed;
                callback(McsEvent.error, McsError.IllegalInputParam, "Input paramater 'localPath' is null or empty", null);
            }
            else if (StringUtil.isNullOrEmpty(mIndexFileName))
            {
                status = McsStatus.failed;
                callback(McsEvent.error, McsError.IllegalInputParam, "Input paramater 'IndexFileName' is null or empty", null);
            }
            else
            {
                // Counters, queue and size map start fresh because destroyRes nulls the
                // collections after any earlier terminal event.
                totalSize = 0;
                succeedSize = 0;
                currTotalSize = 0;
                currSucceedSize = 0;
                succeedCount = 0;
                total = 0;
                sucFileSize = 0;
                upLoadInfoList = new ArrayList<String>();
                fileSizeMap = new HashMap<String, Long>();
                isGetDiskSuc = false;
                status = McsStatus.running;
                sendRequest();
            }
        }
    }

    /**
     * Stops whichever request exists; the canceled callback then runs destroyRes, so this run
     * cannot be resumed.
     */
    @Override
    public void cancel()
    {
        if (!preCancel())
        {
            return;
        }
        if (getDisk != null)
        {
            getDisk.cancel();
        }
        if (putFile != null)
        {
            putFile.cancel();
        }
        isSendMore = false;
        callback(McsEvent.canceled, null, null, null);
    }
    
    /**
     * Stops the active request but keeps the queue and counters, because callback skips destroyRes
     * for paused events.
     */
    @Override
    public void pause()
    {
        if (!prePause())
        {
            return;
        }
        if (getDisk != null)
        {
            getDisk.cancel();
        }
        if (putFile != null)
        {
            putFile.cancel();
        }
        isSendMore = false;
        callback(McsEvent.paused, null, null, null);
    }

    // 断点恢复
    private void restore()
    {
        if (upLoadInfoList == null || upLoadInfoList.size() == 0)
        {
            status = McsStatus.succeed;
            callback(McsEvent.success,null, null, setMcsParam(null));
            return;
        }
        status = McsStatus.running;
        upLoadFile(upLoadInfoList.get(0));
    }

    /**
     * Lists the fixed catalog for the configured account with startNumber -1 and endNumber 0, the
     * values PBFilesList uses to ask for all records; one GetDisk object is reused through init.
     */
    private void sendRequest()
    {
        GetDiskInput input = new GetDiskInput();
        input.msisdn = McsConfig.get("user_account");
        input.catalogID = "00019700101000000052";
        input.entryShareCatalogID = "";
        input.filterTyp = 2;
        input.catalogSortType = 0;
        input.contentType = 0;
        input.contentSortType = 0;
        input.sortDirection = 0;
        input.startNumber = -1;
        input.endNumber = 0;

        if (getDisk == null)
        {
            getDisk = new GetDisk(mInvoker, this);
        }
        else
        {
            getDisk.init(mInvoker, this);
        }

        getDisk.input = input;
        getDisk.send();
    }

    /**
     * The request's result is copied first so that callback's error branch writes its description
     * into the object this operation exposes; only GetDisk is handled here, because PutFile events
     * arrive through onMcsTransEvent.
     */
    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param)
    {
        // fill mcs result
        result = ((McsBaseRequest) request).result;
        if (request instanceof GetDisk)
        {
            GetDisk getDiskReq = (GetDisk) request;
            parseGetDisk(invoker, event, param, getDiskReq.output);
        }

        return 0;
    }

    /**
     * Only success and error change anything; other GetDisk events are ignored.
     */
    private void parseGetDisk(Object invoker, McsEvent event, McsParam param, GetDiskOutput output)
    {
        switch (event)
        {
            case success:
                parseSuccee(invoker, event, param, output);
                break;
            case error:
                setMcsParam(param);
                doError();
                break;
            default:
                break;
        }
    }

    private void parseSuccee(Object invoker, McsEvent event, McsParam param, GetDiskOutput output)
    {
        if (null != output)
        {
            ContentInfo contentInfo = null;
            List<ContentInfo> infoList = null;
            ContentList contentList = output.getDiskResult.contentList;
            if (contentList != null && contentList.length > 0)
            {
                infoList = contentList.list;
            }

            // 新建时检查云端是否已存在同名的 xml 索引文件
            switch (mOper)
            {
                case NEW:
                    // An existing entry blocks a NEW run only if its contentName equals the whole
                    // index file name and its suffix is "xml"; OVER_WRITE skips the check.
                    if (infoList != null && infoList.size() > 0)
                    {
                        String contentName;
                        for (int i = 0; i < infoList.size(); i++)
                        {
                            contentInfo = infoList.get(i);
                            contentName = contentInfo.contentName;
                            if (mIndexFileName.equals(contentName) && "xml".equals(contentInfo.contentSuffix))
                            {
                                callback(McsEvent.error, McsError.FsFileExists, "file Exists", null);
                                return;
                            }
                        }
                    }
                    break;
                case OVER_WRITE:
                    break;
                default:
                    break;
            }

            // Fills upLoadInfoList and total; if the directory cannot be listed it sets status to
            // failed and reports an error.
            getLocFile();

            // Stops here after a failed directory read, or if pause or cancel came while the
            // listing was pending.
            if (status == McsStatus.paused || status == McsStatus.canceled || status == McsStatus.failed)
            {
                return;
            }

            if (total > 0)
            {
                isGetDiskSuc = true;
                upLoadFile(upLoadInfoList.get(0));
            }
            else
            {
                // No matching local file: success with total and succeedCount both 0.
                succeedCount = 0;
                status = McsStatus.succeed;
                McsParam setParam = setMcsParam(param);
                callback(event, null, null, setParam);
            }
        }
        else
        {
            callback(McsEvent.error, McsError.HttpError, "server return data is null!", null);
        }
    }

    /**
     * File.listFiles returns null when the path is not a directory or cannot be read. The order of
     * the files it returns, and so the upload order, is not specified.
     */
    private void getLocFile()
    {
        File loFile = new File(mLocalPath);
        File[] fileList = loFile.listFiles();
        if (fileList == null)
        {
            status = McsStatus.failed;
            callback(McsEvent.error, McsError.IllegalInputParam, "Input paramater 'localPath' is not a readable directory", null);
            return;
        }
        String fileName = null;
        for (int i = 0; i < fileList.length; i++)
        {
            fileName = fileList[i].getName();
            //必须包含xml名称。
            if (fileName.contains(FileUtil.getFileNameWithoutSuffix(mIndexFileName)))
            {
                upLoadInfoList.add(fileList[i].getName());
                long fileSize = fileList[i].length();
                totalSize += fileSize;
                fileSizeMap.put(fileList[i].getName(), fileSize);
            }
        }
        total = upLoadInfoList.size();
    }

    /**
     * The local path is mLocalPath followed directly by the name, so mLocalPath must end with a
     * separator to point inside the directory.
     */
    private void upLoadFile(String filename)
    {
        if (status == McsStatus.paused || status == McsStatus.canceled)
        {
            return;
        }
        if (putFile != null)
        {
            putFile = null;
        }
        String localFile = mLocalPath + filename;
        // This operation is passed as the listener, so the transfer's progress, success and error
        // events arrive in onMcsTransEvent.
        putFile = (PutFile) new McsTransSdk().putFile(mInvoker, this, "00019700101000000052", localFile, mOper);
        putFile.exec();
    }

    /**
     * Builds six ints: done bytes (succeedSize + sucFileSize), totalSize, succeedCount, total,
     * currSucceedSize and currTotalSize. Example: files of 100 and 50 bytes; after the first
     * succeeds sucFileSize is 100, and a progress event of [20, 50] for the second gives [120,
     * 150, 1, 2, 20, 50]. A param without exactly two ints leaves the stored values unchanged.
     */
    private McsParam setMcsParam(McsParam param)
    {
        if (param != null)
        {
            if (param.paramInt != null && param.paramInt.length == 2)
            {
                succeedSize = param.paramInt[0];
                currSucceedSize = param.paramInt[0];
                currTotalSize = param.paramInt[1];
            }
        }
        else
        {
            succeedSize = 0;
        }
        McsParam params = new McsParam();
        params.paramInt = new int[] { succeedSize + sucFileSize, totalSize, succeedCount, total, currSucceedSize, currTotalSize };
        Logger.d(TAG, "setMcsParam, < " + params.paramInt[0] + "; " + totalSize + "; " + currSucceedSize + "; " + currTotalSize + ">");
        return params;
    }

    private void setSucFileSzie(long fileSize)
    {
        sucFileSize += fileSize;
    }

    /**
     * Called only from callback after a terminal event; afterwards restore finds a null queue and
     * reports success.
     */
    private void destroyRes()
    {
        mLocalPath = null;
        mIndexFileName = null;
        mCallback = null;
        getDisk = null;
        upLoadInfoList = null;
        fileSizeMap = null;
        putFile = null;
    }

    /**
     * The listener runs before destroyRes, so during the call this operation still holds its queue
     * and counters.
     */
    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param)
    {
        if (event == McsEvent.error)
        {
            result.mcsDesc = mcsDesc;
            result.mcsError = mcsError;
            Logger.e(TAG, "mcsError = " + result.mcsError + ", mcsDesc = " + result.mcsDesc);
        }
        if (mCallback != null)
        {
            mCallback.contactCallback(mInvoker, this, event, param);
        }

        if (event == McsEvent.progress || event == McsEvent.paused ) // 进度和暂停回调不销毁资源
        {
            return;
        }
        destroyRes();
    }

    @Override
    public int onMcsTransEvent(Object invoker, McsOperation operation, McsEvent event, McsParam param, McsTransNode[] files)
    {
        switch (event)
        {
            case success:
            {
                // A success that arrives after pause or cancel leaves the head queued and
                // uncounted, so a resume uploads that file again.
                if (status == McsStatus.paused || status == McsStatus.canceled)
                {
                    return 0;
                }

                succeedCount++;
                // The size is read before the head is removed, because the map is keyed by the
                // head's name.
                long fileSize = fileSizeMap.get(upLoadInfoList.get(0));
                setSucFileSzie(fileSize);
                upLoadInfoList.remove(0);
                if (upLoadInfoList.size() > 0)
                {
                    isSendMore = true;
                    McsParam setParam = setMcsParam(null);
                    callback(McsEvent.progress, null, null, setParam);
                }
                else
                {
                    isGetDiskSuc = false;
                    succeedSize = totalSize;
                    status = McsStatus.succeed;
                    McsParam setParam = setMcsParam(null);
                    callback(event, null, null, setParam);
                    break;
                }
                if (isSendMore)
                {
                    upLoadFile(upLoadInfoList.get(0));
                }
                break;
            }
            // The counters are updated from the error's param before the inherited doError handles
            // the failure.
            case error:
            {
                setMcsParam(param);
                doError();
                break;
            }
            case progress:
            {
                if (status == McsStatus.paused || status == McsStatus.canceled)
                {
                    return 0;
                }
                McsParam setParam = setMcsParam(param);
                callback(McsEvent.progress, null, null, setParam);
                break;
            }
            default:
                break;
        }
        return 0;
    }

}
