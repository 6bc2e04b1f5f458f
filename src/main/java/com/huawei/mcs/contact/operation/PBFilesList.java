/*
 * Downloads the xml files of a fixed cloud catalog into a local directory, one file at a time.
 * exec checks localPath and sends a GetDisk listing, either the whole catalog or the range from
 * mStartIndex to mEndIndex, sorted according to mOrder. parseSuccee keeps only entries with suffix
 * "xml" and a plain file name, then starts the first GetFile. Each download success in
 * onMcsTransEvent removes the head of contentInfoList, increments succeedCount, and either reports
 * progress and starts the next file or reports success. Listeners receive [succeedCount, total]
 * and the name of the finished file.
 */
package com.huawei.mcs.contact.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode.Order;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.api.trans.McsTransNode.Oper;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.base.FileNodeUtil;
import com.huawei.mcs.cloud.file.data.ContentInfo;
import com.huawei.mcs.cloud.file.data.getdisk.ContentList;
import com.huawei.mcs.cloud.file.data.getdisk.GetDiskInput;
import com.huawei.mcs.cloud.file.data.getdisk.GetDiskOutput;
import com.huawei.mcs.cloud.file.request.GetDisk;
import com.huawei.mcs.cloud.trans.operation.GetFile;
import com.huawei.mcs.cloud.trans.sdk.McsTransSdk;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PBFilesList extends McsBaseOperation implements McsTransListener
{
    private final static String TAG = "PBFilesList";
    private ContactCallback     mCallback;
    private GetDisk             getDisk;
    private GetFile             getFile;
    private String              mLocalPath;
    private int                 mStartIndex;
    /**
     * A value of 0 or less makes sendRequest ask for every record and ignore mStartIndex.
     */
    private int                 mEndIndex;
    private Order               mOrder;
    /**
     * Set to true on a non-final download success just before the next file starts; cancel and
     * pause clear it.
     */
    private boolean             isSendMore;
    /**
     * Entries still to download; index 0 is the file in transfer.
     */
    private List<ContentInfo>   contentInfoList;
    private int                 succeedCount;
    private int                 total;

    public PBFilesList(Object invoker, ContactCallback callback, String localPath, int startIndex, int endIndex, Order order)
    {
        init(invoker, callback, localPath, startIndex, endIndex, order);
    }

    /**
     * Unlike the upload operation, this stores the invoker and creates a fresh queue, since
     * destroyRes nulls it.
     */
    public void init(Object invoker, ContactCallback callback, String localPath, int startIndex, int endIndex, Order order)
    {
        if (!preInit())
        {
            return;
        }
        mInvoker = invoker;
        mCallback = callback;
        mLocalPath = localPath;
        mStartIndex = startIndex;
        mEndIndex = endIndex;
        mOrder = order;
        isSendMore = false;
        succeedCount = 0;
        total = 0;
        contentInfoList = new ArrayList<ContentInfo>();
    }

    @Override
    public void exec()
    {
        if (!preExec())
        {
            return;
        }

        if (StringUtil.isNullOrEmpty(mLocalPath))
        {
            status = McsStatus.failed;
            callback(McsEvent.error, McsError.IllegalInputParam, "Input paramater 'localPath' is null or empty", null);
        }
        else
        {
            status = McsStatus.running;
            sendRequest();
        }
    }

    /**
     * Stops whichever request exists; the canceled callback then releases every field.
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
        if (getFile != null)
        {
            getFile.cancel();
        }
        isSendMore = false;
        callback(McsEvent.canceled, null, null, null);
    }

    /**
     * Stops the active request; the paused callback keeps the queue and counters.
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
        if (getFile != null)
        {
            getFile.cancel();
        }
        isSendMore = false;
        callback(McsEvent.paused, null, null, null);
    }

    /**
     * The same converted mOrder sets both the catalog and the content sort type.
     */
    private void sendRequest()
    {
        GetDiskInput input = new GetDiskInput();
        input.msisdn = McsConfig.get("user_account");
        input.catalogID = "00019700101000000052";
        input.entryShareCatalogID = "";
        input.filterTyp = 2;
        input.catalogSortType = FileNodeUtil.covertSortType(mOrder);
        input.contentType = 0;
        input.contentSortType = FileNodeUtil.covertSortType(mOrder);
        input.sortDirection = 0;

        // Example: (0, 0) sends -1 and 0 to list everything; (1, 20) sends 1 and 20 unchanged.
        if (mEndIndex <= 0)// 查询全部记录
        {
            input.startNumber = -1;
            input.endNumber = 0;
        }
        else
        {
            input.startNumber = mStartIndex;
            input.endNumber = mEndIndex;
        }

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
     * The request's result is copied first so that callback's error branch writes into the object
     * this operation exposes; GetFile events come through onMcsTransEvent instead.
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

    private void parseGetDisk(Object invoker, McsEvent event, McsParam param, GetDiskOutput output)
    {
        switch (event)
        {
            case success:
                parseSuccee(invoker, event, param, output);
                break;
            case error:
                setMcsParam(param, "");
                doError();
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty content list ends the run at once with success and [0, 0].
     */
    private void parseSuccee(Object invoker, McsEvent event, McsParam param, GetDiskOutput output)
    {
        if (null != output)
        {
            ContentList contentList = output.getDiskResult.contentList;
            if (contentList == null)
            {
                succeedCount = 0;
                total = 0;
                status = McsStatus.succeed;
                callback(event, null, null, setMcsParam(param, ""));
                return;
            }
            int contentListSize = contentList.length;
            if (contentListSize == 0)
            {
                succeedCount = 0;
                total = 0;
                status = McsStatus.succeed;
                callback(event, null, null, setMcsParam(param, ""));
                return;
            }
            List<ContentInfo> infoList = contentList.list;
            ContentInfo contentInfo = null;
            for (int i = 0; i < infoList.size(); i++)
            {
                contentInfo = infoList.get(i);
                // 只下载xml文件
                if ("xml".equals(contentInfo.contentSuffix))
                {
                    // Only names that pass isPlainFileName reach downloadFile, so each local
                    // target is mLocalPath plus one name component.
                    if (isPlainFileName(contentInfo.contentName))
                    {
                        contentInfoList.add(contentInfo);
                    }
                    else
                    {
                        Logger.e(TAG, "skip content with invalid name: " + contentInfo.contentName);
                    }
                }
            }
            // total counts only the kept xml entries, not every listed item.
            total = contentInfoList.size();
            // Checked after filtering, so a pause or cancel during the listing still leaves total
            // set.
            if (status == McsStatus.paused || status == McsStatus.canceled)
            {
                return;
            }
            if (total > 0)
            {
                downloadFile(contentInfoList.get(0));
            }
            else
            {
                succeedCount = 0;
                status = McsStatus.succeed;
                callback(event, null, null, setMcsParam(param, ""));
            }
        }
        else
        {
            callback(McsEvent.error, McsError.HttpError, "server return data is null!", null);
        }
    }

    // 下载文件二进制
    private void downloadFile(ContentInfo contentInfo)
    {
        if (status == McsStatus.paused || status == McsStatus.canceled)
        {
            return;
        }

        // 本地文件名与云端文件名相同
        String localFile = mLocalPath + contentInfo.contentName;

        if (getFile != null)
        {
            getFile = null;
        }

        getFile = (GetFile) new McsTransSdk().getFile(mInvoker, this, contentInfo.contentID, localFile, Oper.OVER_WRITE);
        getFile.exec();
    }

    /**
     * Rejects null or empty names, any name that File.getName would shorten (for example "a/b.xml"
     * with '/' as separator), names containing a backslash, and "." and "..". A name like "c.xml"
     * passes.
     */
    private static boolean isPlainFileName(String name)
    {
        return !StringUtil.isNullOrEmpty(name) && name.equals(new File(name).getName()) && name.indexOf('\\') < 0
                && !".".equals(name) && !"..".equals(name);
    }

    /**
     * This overwrites paramInt on the caller's object, or on a new one when param is null. An
     * empty string adds no paramString, so only success events name a file.
     */
    private McsParam setMcsParam(McsParam param, String string)
    {
        if (param == null)
        {
            param = new McsParam();
        }
        param.paramInt = new int[] { succeedCount, total };
        if (!StringUtil.isNullOrEmpty(string))
        {
            param.paramString = new String[] { string };
        }
        return param;
    }

    private void destroyRes()
    {
        mLocalPath = null;
        mCallback = null;
        getDisk = null;
        contentInfoList = null;
        getFile = null;
    }

    /**
     * On terminal events the request references are nulled before the listener runs, so a listener
     * that calls cancel or pause during that call finds no GetDisk or GetFile to stop.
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

        // 回调前需要把操作引用置空
        if (event != McsEvent.progress && event != McsEvent.paused)
        {
            getDisk = null;
            getFile = null;
        }
        if (mCallback != null)
        {
            mCallback.contactCallback(mInvoker, this, event, param);
        }
        // 回调后销毁资源 
        if (event != McsEvent.progress && event != McsEvent.paused)
        {
            destroyRes();
        }
    }

    @Override
    public int onMcsTransEvent(Object invoker, McsOperation operation, McsEvent event, McsParam param, McsTransNode[] files)
    {
        switch (event)
        {
            case success:
            {
                // 每下载一个文件成功，succeedCount加一，通知业务刷新进度
                String fileName = contentInfoList.get(0).contentName;
                // The count and removal happen before the status check, so a download that
                // finishes after a pause is counted and not fetched again.
                succeedCount++;
                contentInfoList.remove(0);

                if (status == McsStatus.paused || status == McsStatus.canceled)
                {
                    return 0;
                }

                if (contentInfoList.size() > 0)
                {
                    isSendMore = true;
                    callback(McsEvent.progress, null, null, setMcsParam(param, fileName));
                }
                else
                {
                    status = McsStatus.succeed;
                    callback(event, null, null, setMcsParam(param, fileName));
                    break;
                }
                if (isSendMore)
                {
                    downloadFile(contentInfoList.get(0));
                }
                break;
            }
            case error:
            {
                setMcsParam(param, "");
                doError();
                break;
            }
            case progress:
            {
                if (status == McsStatus.paused || status == McsStatus.canceled)
                {
                    return 0;
                }
                // Progress is only logged, so listeners see progress only once per finished file.
                Logger.d(TAG, "transCallback, progress < " + param.paramInt[0] + "; " + param.paramInt[1] + ">");

                break;
            }
            default:
                break;
        }
        return 0;
    }

}
