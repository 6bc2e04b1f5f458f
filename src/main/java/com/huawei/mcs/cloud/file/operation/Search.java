/*
 * Runs one paged search of the cloud file store and reports the resulting file nodes to a
 * McsFileListener. The constructor calls init, which stores the search parameters and creates
 * three request objects. exec checks the index range and queues the path with the shared
 * SetFolderPreset. When that queue drains, setPresetSuccess calls execContinue, which sends one of
 * the three requests based on the node type. mcsCallback copies that request's result and routes
 * it to the matching handler. The handler caches the returned content list, converts it to file
 * nodes, sets the counts and calls the listener.
 */
package com.huawei.mcs.cloud.file.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.file.McsFileNode.Order;
import com.huawei.mcs.api.file.McsFileNode.Type;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.base.FileNodeUtil;
import com.huawei.mcs.cloud.file.data.getallcontentinfosbysuffix.GetAllContentInfosBySuffixInput;
import com.huawei.mcs.cloud.file.data.getcontentinfobytype.GetContentInfoByTypeInput;
import com.huawei.mcs.cloud.file.data.getdisk.ContentList;
import com.huawei.mcs.cloud.file.data.searchctlgcntnt.Key;
import com.huawei.mcs.cloud.file.data.searchctlgcntnt.SearchCtlgCntntReq;
import com.huawei.mcs.cloud.file.request.GetAllContentInfosBySuffix;
import com.huawei.mcs.cloud.file.request.GetContentInfosByType;
import com.huawei.mcs.cloud.file.request.SearchCtlgCntnt;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Search
 * <p>
 * search files or folders by key words
 */
public class Search extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener {

    private static final String TAG = "Search";

    /**
     * The three request objects are created together in init and bound to this operation as their
     * response handler; cancel and pause cancel all three whichever one was actually sent.
     */
    private GetContentInfosByType getContentInfosByType;

    private GetAllContentInfosBySuffix getAllContentInfosBySuffix;

    private SearchCtlgCntnt searchCtlgCntnt;

    /**
     * Handed to the listener on every callback; init sets it to an empty array and only a
     * successful response carrying a content list replaces it.
     */
    private McsFileNode[] fileNodes;

    /**
     * Both counts reach the listener through initParamInt: totalCount is the server's total where
     * it gives one, succeedCount the number of nodes returned.
     */
    private int totalCount = 0;

    private int succeedCount = 0;

    private Type fileType;

    private Order fileOrder;

    private String mPath;

    private String mQuery;

    private int mStartIndex;

    private int mEndIndex;

    private McsFileListener fileCallback;

    private static final int ISSUMNUM = 1;
    private static final int OBJ_TYPE = 0;
    private static final int DEPTH = -1;
    /**
     * Read from the "hiCloud_File_ExtInfo" config entry before each type request; a value of 1
     * makes the type handler parse with subfolder info, and an unparsable entry leaves the
     * previous value, initially 0.
     */
    private int fileExtInfoTag = 0;

    /**
     * All setup is delegated to init, so the same rules (including the preInit gate) apply to
     * construction.
     */
    public Search(Object invoker, McsFileListener callback, String path, String query,
            int startIndex, int endIndex, Type type, Order order) {
        init(invoker, callback, path, query, startIndex, endIndex, type, order);
    }

    /**
     * Called by SetFolderPreset once its path queue has drained; this is the only place a search
     * request is sent from, so exec must run first.
     */
    @Override
    public void setPresetSuccess() {
        // 继续搜索
        execContinue();
    }

    /**
     * Photo, audio, video and document share the by-type request, name and extension searches each
     * have their own, and any other type ends at once with stateError.
     */
    private void execContinue() {
        switch (fileType) {
            case photo:
            case audio:
            case video:
            case document:
                requestByGetContentInfosByType();
                break;
            case searchByName:
                requestBySearchCtlgCntnt();
                break;
            case searchByExt:
                requestByGetAllContentInfosBySuffix();
                break;
            default:
                // not surpport
                callback(McsEvent.error, McsError.stateError,
                        "not surpport by current FileNode.Type", initParamInt());
                Logger.e(TAG, "not surpport by current FileNode.Type");
                break;
        }
    }

    /**
     * Builds the listener's int array in the order succeedCount, totalCount, 0, 0; for example
     * after 20 of 57 matches it is {20, 57, 0, 0}.
     */
    private McsParam initParamInt() {
        McsParam param = new McsParam();
        param.paramInt = new int[] {
                succeedCount, totalCount, 0, 0
        };
        return param;
    }

    private void requestByGetContentInfosByType() {
        // A missing config entry skips parsing entirely, keeping fileExtInfoTag at whatever it was
        // before.
        if (McsConfig.get("hiCloud_File_ExtInfo") != null) {
            try {
                fileExtInfoTag = Integer.parseInt(McsConfig.get("hiCloud_File_ExtInfo"));
            } catch (NumberFormatException e) {
                Logger.w(TAG, "McsConfig: HICLOUD_FILE_EXTINFO is error format");
            }
        }
        GetContentInfoByTypeInput input = new GetContentInfoByTypeInput();
        input.msisdn = McsConfig.get("user_account");
        input.isSumnum = 1;
        input.contentType = FileNodeUtil.covertFileType(fileType);
        input.contentSortType = FileNodeUtil.covertSortType(fileOrder);
        input.sortDirection = FileNodeUtil.covertSortDirection(fileOrder);
        // Indices go out as exec accepted them, so a start of -1 is sent unchanged.
        input.startNumber = mStartIndex;
        input.endNumber = mEndIndex;

        getContentInfosByType.input = input;
        getContentInfosByType.send();
    }

    private void requestBySearchCtlgCntnt() {

        // An empty keyword fails with IllegalInputParam before any cache lookup or request.
        if (StringUtil.isNullOrEmpty(mQuery)) {
            callback(McsEvent.error, McsError.IllegalInputParam,
                    "param query KeyWord is null or empty", initParamInt());
            Logger.e(TAG, "param query KeyWord is null or empty");
            return;
        }

        SearchCtlgCntntReq postData = new SearchCtlgCntntReq();
        postData.account = McsConfig.get("user_account");
        // exec turns a null path into "", so both null and empty take this branch and search under
        // a parent id built from the config nduid plus a fixed suffix.
        if (StringUtil.isNullOrEmpty(mPath)) {
            postData.parentCtlgID = McsConfig.get("user_nduid") + "00019700101000000001";

        } else {
            // The path is resolved only through the local cache; an uncached path, or a cached
            // node without an id, ends with FsNotFound and no request.
            McsFileNode curNode = CacheDbUtil.getFileNodeByRemotePath(mPath);
            if (curNode == null || StringUtil.isNullOrEmpty(curNode.id)) {
                callback(McsEvent.error, McsError.FsNotFound, "can not find this file or directory",
                        initParamInt());
                Logger.e(TAG, "can not find this file or directory");
                return;
            } else {
                postData.parentCtlgID = curNode.id;
            }
        }

        Key key = new Key();
        key.keyWord = mQuery;
        postData.keyList = new Key[] {
                key
        };
        postData.objType = OBJ_TYPE; // OBJ_TYPE
        postData.depth = DEPTH; // DEPTH
        postData.order = FileNodeUtil.covertSortDirection(fileOrder);
        // The server expects the sort field as text, so the numeric sort type is converted to its
        // string form.
        postData.orderField = String.valueOf(FileNodeUtil.covertSortType(fileOrder));
        postData.startNum = mStartIndex;
        postData.endNum = mEndIndex;

        searchCtlgCntnt.input = postData;
        searchCtlgCntnt.send();
    }

    private void requestByGetAllContentInfosBySuffix() {
        if (StringUtil.isNullOrEmpty(mQuery)) {
            callback(McsEvent.error, McsError.IllegalInputParam,
                    "param contentSuffix is null or empty", initParamInt());
            Logger.e(TAG, "param contentSuffix is null or empty");
            return;
        }

        GetAllContentInfosBySuffixInput postData = new GetAllContentInfosBySuffixInput();
        postData.msisdn = McsConfig.get("user_account");

        // Unlike the name search, an empty path leaves catalogID unset instead of filling in a
        // default parent.
        if (!StringUtil.isNullOrEmpty(mPath)) {
            McsFileNode curNode = CacheDbUtil.getFileNodeByRemotePath(mPath);
            if (curNode == null || StringUtil.isNullOrEmpty(curNode.id)) {
                String errMsg = "can not find this file or directory:" + mPath;
                callback(McsEvent.error, McsError.FsNotFound, errMsg, initParamInt());
                Logger.e(TAG, errMsg);
                return;
            } else {
                postData.catalogID = curNode.id;
            }
        }

        postData.isSumnum = 1;
        postData.contentType = FileNodeUtil.covertFileType(fileType);
        // The suffix request uses its own sort-type mapping, covertSortTypeBySuffix, rather than
        // covertSortType.
        postData.contentSortType = FileNodeUtil.covertSortTypeBySuffix(fileOrder); // ContentSortType
        postData.sortDirection = FileNodeUtil.covertSortDirection(fileOrder); // SortDirection
        postData.contentSuffix = mQuery;
        postData.startNumber = mStartIndex; // StartNumber
        postData.endNumber = mEndIndex; // EndNumber

        getAllContentInfosBySuffix.input = postData;
        getAllContentInfosBySuffix.send();
    }

    /**
     * On success, totalCount is taken from nodeCount as soon as getDiskResult exists, even if no
     * list follows. The list is cached with the last flag true and parsed, optionally with
     * subfolder info. A response without a list still reports success, with the empty nodes from
     * init.
     */
    private void handlerGetContentInfosByType(Object invoker, McsBaseRequest baseRequest,
            McsEvent event, McsParam param) {
        switch (event) {
            case success:
                List<McsFileNode> fileNodeList = new ArrayList<McsFileNode>();
                if (getContentInfosByType != null && getContentInfosByType.output != null
                        && getContentInfosByType.output.getDiskResult != null)
                {
                    ContentList contentList =
                            getContentInfosByType.output.getDiskResult.contentList;
                    totalCount = getContentInfosByType.output.getDiskResult.nodeCount;
                    if (contentList != null && contentList.list != null) {

                        // 存储到公共视图缓存表
                        CacheDbUtil.insertOrUpdateFolderViewFileCacheTable(contentList.list, null,
                                null, true);
                        // 判断是否需要请求子节点
                        boolean isNeedSubFolderInfo = false;
                        // Only a tag of 1 switches subfolder info on; every other value, including
                        // the default 0, leaves it off.
                        switch (fileExtInfoTag) {
                            case 1:
                                isNeedSubFolderInfo = true;
                                break;
                            default:
                                break;
                        }
                        // 解析返回的节点结构
                        fileNodeList.addAll(FileNodeUtil.parseContentInfoList2FileNode(
                                contentList.list, isNeedSubFolderInfo));

                        fileNodes = fileNodeList.toArray(new McsFileNode[fileNodeList.size()]);

                        succeedCount = fileNodes.length;

                        status = McsStatus.succeed;
                        callback(event, result.mcsError, result.mcsDesc, initParamInt());

                        return;
                    }
                }

                // Reached when the output, result or list is missing: the listener still sees
                // success, with unchanged nodes and counts.
                status = McsStatus.succeed;
                callback(event, result.mcsError, result.mcsDesc, initParamInt());
                break;
            case error:
                doError();
                break;
            default:
                break;
        }
    }

    /**
     * The name search gives no server total, so totalCount equals the number returned, for example
     * 15 matches gives {15, 15, 0, 0}. The list is cached with the last flag false, unlike the two
     * other handlers.
     */
    private void handlerSearchCtlgCntnt(Object invoker, McsBaseRequest baseRequest, McsEvent event,
            McsParam param) {
        switch (event) {
            case success:
                List<McsFileNode> fileNodeList = new ArrayList<McsFileNode>();
                if (searchCtlgCntnt != null && searchCtlgCntnt.output != null
                        && searchCtlgCntnt.output.result != null)
                {
                    com.huawei.mcs.cloud.file.data.ContentList contentList =
                            searchCtlgCntnt.output.result.contentList;
                    if (contentList != null && contentList.getList() != null) {

                        // 存储到公共视图缓存表
                        CacheDbUtil.insertOrUpdateFolderViewFileCacheTable(contentList.getList(),
                                null, null, false);
                        // 判断是否需要请求子节点
                        boolean isNeedSubFolderInfo = false;
                        // 解析返回的节点结构
                        fileNodeList.addAll(FileNodeUtil.parseContentInfoList2FileNode(
                                contentList.getList(), isNeedSubFolderInfo));

                        fileNodes = fileNodeList.toArray(new McsFileNode[fileNodeList.size()]);

                        succeedCount = fileNodes.length;
                        totalCount = succeedCount; // 无返回总数

                        status = McsStatus.succeed;
                        callback(event, result.mcsError, result.mcsDesc, initParamInt());

                        return;
                    }
                }

                status = McsStatus.succeed;
                callback(event, result.mcsError, result.mcsDesc, initParamInt());
                break;
            case error:
                doError();
                break;
            default:
                break;
        }
    }

    /**
     * Here totalCount is only updated when a content list is present, unlike the by-type handler,
     * which sets it before checking the list.
     */
    private void handlerGetAllContentInfosBySuffix(Object invoker, McsBaseRequest baseRequest,
            McsEvent event, McsParam param) {
        switch (event) {
            case success:
                List<McsFileNode> fileNodeList = new ArrayList<McsFileNode>();
                if (getAllContentInfosBySuffix != null && getAllContentInfosBySuffix.output != null
                        && getAllContentInfosBySuffix.output.getDiskResult != null) {
                    ContentList contentList =
                            getAllContentInfosBySuffix.output.getDiskResult.contentList;
                    if (contentList != null && contentList.list != null) {

                        // 存储到公共视图缓存表
                        CacheDbUtil.insertOrUpdateFolderViewFileCacheTable(contentList.list, null,
                                null, true);
                        // 判断是否需要请求子节点
                        boolean isNeedSubFolderInfo = false;
                        // 解析返回的节点结构
                        fileNodeList.addAll(FileNodeUtil.parseContentInfoList2FileNode(
                                contentList.list, isNeedSubFolderInfo));

                        fileNodes = fileNodeList.toArray(new McsFileNode[fileNodeList.size()]);

                        succeedCount = fileNodes.length;
                        totalCount = getAllContentInfosBySuffix.output.getDiskResult.nodeCount;

                        status = McsStatus.succeed;
                        callback(event, result.mcsError, result.mcsDesc, initParamInt());

                        return;
                    }
                }

                status = McsStatus.succeed;
                callback(event, result.mcsError, result.mcsDesc, initParamInt());
                break;
            case error:
                doError();
                break;
            default:
                break;
        }
    }

    /**
     * Only acts if preCancel allows it; the listener then gets a canceled event with null error,
     * description and param, but the current fileNodes.
     */
    @Override
    public void cancel() {
        if (preCancel()) {
            getContentInfosByType.cancel();
            searchCtlgCntnt.cancel();
            getAllContentInfosBySuffix.cancel();

            callback(McsEvent.canceled, null, null, null);
        }
    }

    /**
     * Mirrors cancel: the same three requests are cancelled, and the listener gets a paused event
     * with null param.
     */
    @Override
    public void pause() {
        if (prePause()) {
            getContentInfosByType.cancel();
            searchCtlgCntnt.cancel();
            getAllContentInfosBySuffix.cancel();

            callback(McsEvent.paused, null, null, null);
        }
    }

    /**
     * Only error events write result and mark the operation failed; success handlers set status
     * themselves before calling. fileNodes always goes along, so an error reports whatever nodes
     * were last stored.
     */
    @Override
    protected void callback(McsEvent event, McsError error, String desc, McsParam param) {
        if (event == McsEvent.error) {
            result.mcsError = error;
            result.mcsDesc = desc;
            status = McsStatus.failed;
        }

        if (fileCallback != null) {
            fileCallback.onMcsFileEvent(mInvoker, this, event, param, fileNodes);
        }
    }

    /**
     * Does nothing unless preInit allows it; otherwise it resets nodes and counts, builds fresh
     * request objects and sets status to waitting.
     */
    public void init(Object invoker, McsFileListener callback, String path, String query,
            int startIndex, int endIndex, Type type, Order order) {
        if (preInit()) {
            fileNodes = new McsFileNode[0];
            succeedCount = 0;
            totalCount = 0;

            getContentInfosByType = new GetContentInfosByType(invoker, this);
            searchCtlgCntnt = new SearchCtlgCntnt(invoker, this);
            getAllContentInfosBySuffix = new GetAllContentInfosBySuffix(invoker, this);

            fileCallback = callback;
            mPath = path;
            mQuery = query;
            mStartIndex = startIndex;
            mEndIndex = endIndex;
            fileType = type;
            fileOrder = order;

            status = McsStatus.waitting;
            mInvoker = invoker;
        }
    }

    /**
     * Traced cases: start 5 with end 3 or end -1 fails; start 0 fails; start 5 with end 10
     * proceeds; start -1 proceeds with any end; start -2 falls to the last branch and fails. Once
     * the first two checks pass, the third branch is taken exactly for starts above 0 or equal to
     * -1.
     */
    @Override
    public void exec() {
        if (preExec()) {
            if ((mStartIndex > 0) && ((mEndIndex < 0) || (mEndIndex < mStartIndex))) {
                callback(McsEvent.error, McsError.IllegalInputParam,
                        "param: startIndex or endIndex is error", initParamInt());
                Logger.e(TAG, "param: startIndex or endIndex is error");
            } else if (mStartIndex == 0) {
                callback(McsEvent.error, McsError.IllegalInputParam, "param: startIndex is error",
                        initParamInt());
                Logger.e(TAG, "param: startIndex is error");
            } else if (mStartIndex >= 0 || mStartIndex == -1) {
                // An empty path lets SetFolderPreset substitute its default catalog path and the
                // name search use its default parent.
                if (mPath == null) {
                    mPath = "";
                }

                // 先配置预置文件夹，完成后在 setPresetSuccess 中继续搜索
                SetFolderPreset.getInstance().saveFolderPreset(new String[] {mPath}, this);
            } else {
                callback(McsEvent.error, McsError.IllegalInputParam, "param: startIndex is error",
                        initParamInt());
                Logger.e(TAG, "param: startIndex is error");
            }
        }
    }

    /**
     * result is copied from the request before dispatch, because the handlers and callback read
     * result.mcsError and result.mcsDesc from this field; the return value is always 0.
     */
    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        result = ((McsBaseRequest) request).result;
        if (request instanceof GetContentInfosByType) {
            handlerGetContentInfosByType(invoker, (McsBaseRequest) request, event, param);
        }
        if (request instanceof SearchCtlgCntnt) {
            handlerSearchCtlgCntnt(invoker, (McsBaseRequest) request, event, param);
        }
        if (request instanceof GetAllContentInfosBySuffix) {
            handlerGetAllContentInfosBySuffix(invoker, (McsBaseRequest) request, event, param);
        }
        return 0;
    }

}
