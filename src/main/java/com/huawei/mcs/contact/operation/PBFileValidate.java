/*
 * Checks that the contact backup files listed in a local index file exist on disk and match their
 * recorded sizes, and with a full check also decrypt to non-empty content. exec reads the index
 * through ContactUtil.readFromLocal, keeps only entries of type "contacts", and validates them in
 * order. After each file it sends a progress event carrying the succeeded and total counts. The
 * first missing file ends the run with an error. cancel and pause set a shared flag that stops the
 * loop before the next file, and every event other than progress or paused clears the path,
 * callback and list.
 */
package com.huawei.mcs.contact.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.contact.data.BackupXML;
import com.huawei.mcs.contact.data.Content;
import com.huawei.mcs.contact.util.ContactUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PBFileValidate extends McsBaseOperation {

    private static final String TAG = "PBFileValidate";
    
    private String mLocalPath;

    private String mIndexFileName;

    /**
     * When true, a file counts as valid only if its size matches and its decryption returns a
     * non-empty string.
     */
    private boolean mFullCheck; // 全量验证

    private ContactCallback mCallback;

    /**
     * Counts files that passed; a size mismatch or failed decryption is not an error, the file is
     * simply not counted.
     */
    private int succeedCount;

    /**
     * Number of "contacts" entries in the index, so with three entries of which two pass,
     * listeners receive {2, 3}.
     */
    private int total;

    /**
     * Set by both cancel and pause, and read by exec before each file.
     */
    private boolean cancelValidate;

    private List<Content> validateList;

    public PBFileValidate(Object invoker, ContactCallback callback, String localPath, String indexFileName,
            Boolean fullCheck) {
        init(invoker, callback, localPath, indexFileName, fullCheck);
    }

    /**
     * The error event goes through callback, which releases resources; exec checks status after
     * each file because validateList is null from then on.
     */
    private void dealError(McsError mcsError, String mcsDesc) {
    	status = McsStatus.failed;
    	result.mcsDesc = mcsDesc;
    	result.mcsError = mcsError;
    	Logger.e(TAG, mcsDesc);
        callback(McsEvent.error, mcsError, mcsDesc, null);
    }

    private void destroyRes() {
        mLocalPath = null;
        mCallback = null;
        mIndexFileName = null;
        validateList = null;
    }

    private McsParam setMcsParam(McsParam param) {
    	if (param == null) {
    		param = new McsParam();
    	}
    	// The array order is always succeeded count first, then total.
    	param.paramInt = new int[] { succeedCount, total };
        return param;
    }

    private void validateFile(Content content) {
        /*
         * 查看本地文件是否存在，如果存在，那就进行验证；否则就同步出错
         */

        File file = new File(mLocalPath + content.contentName);
        if (!file.exists()) {
            dealError(McsError.LocalFileNotFound, "file no exists, fileName = "
                    + content.contentName);
        } else {
            if (mFullCheck) {
                long fileTime = ContactUtil.getTime(content.contentName);
                // The key joins the configured user_account value with the time
                // ContactUtil.getTime extracts from the file name.
                String decryptKey = McsConfig.get("user_account") + fileTime;
                // Long.parseLong throws if contentSize is not a plain number.
                if (file.length() == Long.parseLong(content.contentSize)
                        && !StringUtil.isNullOrEmpty(ContactUtil.decrypt(mLocalPath, content.contentName, decryptKey))) {
                    succeedCount++;
                }
            } else if (file.length() == Long.parseLong(content.contentSize)) {
                succeedCount++;
            }
            callback(McsEvent.progress, result.mcsError, result.mcsDesc, setMcsParam(null));
        }
    }

    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
        if (event == McsEvent.error) {
        	result.mcsError = mcsError;
        	result.mcsDesc = mcsDesc;
        }
        if (mCallback != null) {
            mCallback.contactCallback(mInvoker, this, event, param);
        }
        // Progress and paused keep the fields so a run can continue reporting; success, error and
        // canceled release them.
        if (event != McsEvent.progress && event != McsEvent.paused) {
            destroyRes();
        }
    }

    @Override
    public void cancel() {
        if (preCancel()) {
            cancelValidate = true;
            // Once the flag is set, the exec loop returns without sending a success event.
            callback(McsEvent.canceled, null, null, null);
        }
    }

    @Override
    public void exec() {
        if (preExec()) {
            if (StringUtil.isNullOrEmpty(mLocalPath)) {
                dealError(McsError.IllegalInputParam, "Input paramater 'localPath' is null or empty.");
                return;
            } else if (StringUtil.isNullOrEmpty(mIndexFileName)) {
                dealError(McsError.IllegalInputParam, "Input paramater 'IndexFileName' is null or empty.");
                return;
            }

            BackupXML backupXml = ContactUtil.readFromLocal(mLocalPath, mIndexFileName);
            List<Content> contentList = null;
            if (backupXml != null) {
                contentList = backupXml.getList();
            }

            if (contentList == null) {
                dealError(McsError.xmlParseError, "read IndexFileName error.");
                return;
            }

            for (int m = 0; m < contentList.size(); m++) {
                Content content = contentList.get(m);
                // Entries of other types are ignored and are not counted in total.
                if (content.type.equals("contacts")) {
                    validateList.add(content);
                }
            }
            total = validateList.size();
            if (total != 0) {
                for (int k = 0; k < validateList.size(); k++) {
                    if (cancelValidate) {
                        return;
                    }
                    validateFile(validateList.get(k));
                    // 出错后资源已释放，停止验证
                    if (status == McsStatus.failed) {
                        return;
                    }
                }
            } else {
                // With no contacts entries the run still succeeds, reporting {0, 0}.
                succeedCount = 0;
            }
            callback(McsEvent.success, result.mcsError, result.mcsDesc, setMcsParam(null));
        }
    }

    public void init(Object mInvoker, ContactCallback callback, String localPath, String indexFileName,
            Boolean fullCheck) {
        if (preInit()) {
            this.mInvoker = mInvoker;
            mCallback = callback;
            mLocalPath = localPath;
            mIndexFileName = indexFileName;
            mFullCheck = fullCheck;
            succeedCount = 0;
            total = 0;
            cancelValidate = false;
            validateList = new ArrayList<Content>();
        }
    }
    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // This operation issues no requests of its own, so request callbacks are ignored.
        return 0;
    }

    @Override
    public void pause() {
        if (prePause()) {
            cancelValidate = true;
            callback(McsEvent.paused, null, null, null);
        }
    }

}
