/*
 * Runs the first step of a password reset, asking the server to send a dynamic password for an
 * account. exec checks the account, builds a GetDyncPasswdInput whose random value is also saved
 * through SaveLoginData for later steps, and sends it. mcsCallback adopts the request's result
 * and, on success, passes the server's mode to the listener as paramInt[0]. callback notifies the
 * listener and, for every event but paused, drops the object's references, so a finished operation
 * cannot be run again.
 */
package com.huawei.mcs.auth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.auth.McsAuthNode.ResetType;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.getdyncpasswd.GetDyncPasswdInput;
import com.huawei.mcs.auth.request.GetDyncPasswd;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

/**
 * 重置密码的第一步，用以获取动态密码等相关验证信息<BR>
 */
public class PrepairResetPwd extends McsBaseOperation {

    private static final String TAG = "PrepairResetPwd";
    private GetDyncPasswd dyncPasswd;

    private McsAuthListener mCallback;

    private McsAuthNode authNode;

    private String userName;

    /**
     * Stays 0 when the server returns no mode.
     */
    private int mode;

    private ResetType resetType;

    // 账号的长度在128以内，包括128
    public static final int ACCOUNT_MAXLENGHT = 128;

    /**
     * 构造函数
     * 
     * @param invoker 调用者
     * @param callback 异步回调
     * @param userName 用户账号
     * @param resetType 重置类型
     */
    public PrepairResetPwd(Object invoker, McsAuthListener callback, String userName, ResetType resetType) {
        init(invoker, callback, userName, resetType);
    }

    private boolean checkInput() {
        // An account of 128 characters passes; 129 characters, null or empty fails with
        // IllegalInputParam and no request is sent.
        if (!StringUtil.isNullOrEmpty(userName) && userName.length() <= ACCOUNT_MAXLENGHT) {
            return true;
        }
        else {
            Logger.e(TAG, "PrepairRegister checkInput() userName is empty or error.");
            this.status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "PrepairRegister checkInput() userName is empty or error.");
            return false;
        }
    }

    private void dealError(McsError code, String desc) {
        this.status = McsStatus.failed;
        this.result.mcsDesc = desc;
        this.result.mcsError = code;
        this.doError();
    }

    /**
     * Drops the listener, node, request and account once a non-paused event has been reported.
     */
    private void destroyRes() {
        authNode = null;
        mCallback = null;
        dyncPasswd = null;
        userName = null;
    }

    private void setRequest() {
        GetDyncPasswdInput input = new GetDyncPasswdInput();
        input.account = userName;
        // The same random value is stored in SaveLoginData so a later step of the reset can use
        // it.
        input.random = StringUtil.createRandomString(1, 6);
        SaveLoginData.setResetRandom(input.random);

        // The mode sent is always "0"; only reqType depends on the reset type.
        input.mode = "0";
        // thirdParty maps to "6", cellPhone to "3", and any other reset type to "2".
        switch (resetType) {
            case thirdParty:
                input.reqType = "6";
                break;

            case cellPhone:
                input.reqType = "3";
                break;

            default:
                input.reqType = "2";
                break;
        }

        dyncPasswd.input = input;

    }

    @Override
    protected void callback(McsEvent event, McsError code, String desc, McsParam param) {
        if (event == McsEvent.error) {
            this.result.mcsError = code;
            this.result.mcsDesc = desc;
        }

        if (null != mCallback) {
            mCallback.onMcsAuthEvent(mInvoker, this, event, param, authNode);
        }

        // 暂停时不释放资源
        if (event != McsEvent.paused)
            destroyRes();
    }

    @Override
    public void cancel() {
        if (this.preCancel()) {

            if (null != dyncPasswd) {
                dyncPasswd.cancel();
            }

            this.callback(McsEvent.canceled, null, null, null);
        }
    }

    @Override
    public void exec() {
        if (this.preExec()) {
            if (checkInput()) {
                setRequest();
                dyncPasswd.send();
            }
        }
    }

    /**
     * 初始化操作
     * 
     * @param invoker 调用者
     * @param callback 异步回调
     * @param userName 用户账号
     * @param resetType 重置类型
     */
    public void init(Object invoker, McsAuthListener callback, String userName, ResetType resetType) {
        if (preInit()) {
            authNode = new McsAuthNode();
            // The request is created once here, so exec sends this same object.
            dyncPasswd = new GetDyncPasswd(invoker, this);

            this.mInvoker = invoker;
            this.mCallback = callback;
            this.userName = userName;
            this.resetType = resetType;
        }
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // result is replaced by the request's result before the type check, so the listener sees
        // the server's error code and text.
        result = ((McsBaseRequest)request).result;
        if (request instanceof GetDyncPasswd) {
            if (event == McsEvent.success) {
                this.status = McsStatus.succeed;
                // A mode that is not a whole number makes parseInt throw.
                if (!StringUtil.isNullOrEmpty(dyncPasswd.output.mode)) {
                    mode = Integer.parseInt(dyncPasswd.output.mode);
                }

                // A null param gets a new McsParam; an existing param has its paramInt array
                // replaced.
                if (null == param) {
                    param = new McsParam();
                }
                param.paramInt = new int[]{
                    mode
                };
            }
            // Events other than success are passed through unchanged, carrying the request's error
            // code and description.
            this.callback(event, result.mcsError, result.mcsDesc, param);
        }

        return 0;
    }

    @Override
    public void pause() {
        if (this.prePause()) {
            if (null != dyncPasswd) {
                dyncPasswd.cancel();
            }

            // The request is cancelled but references are kept, because callback skips cleanup for
            // paused.
            this.callback(McsEvent.paused, null, null, null);
        }

    }

}
