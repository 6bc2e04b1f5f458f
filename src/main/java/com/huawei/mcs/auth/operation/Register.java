/*
 * Finishes a registration by sending the account, password and received verification code to the
 * server. exec first maps the registration type to a request type, then validates the inputs,
 * including the random value saved earlier via SaveLoginData, and fills a VerifyDyncPwdInput. The
 * input carries an MD5 signature built from that random value, the account and the code, plus the
 * password, which is SHA-256 hashed for phone registration and sent unchanged otherwise.
 * mcsCallback adopts the request's result and forwards the event; callback notifies the listener
 * and clears all fields except on pause.
 */
package com.huawei.mcs.auth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.auth.McsAuthNode.RegTyp;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.verifydyncpwd.VerifyDyncPwdInput;
import com.huawei.mcs.auth.request.VerifyDyncPasswd;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.util.DecodeUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.security.NoSuchAlgorithmException;

/**
 * 注册操作<BR>
 */
public class Register extends McsBaseOperation {

    private static final String TAG = "Register";
    private VerifyDyncPasswd verifyDyncPasswd;

    private McsAuthListener mCallback;

    private McsAuthNode authNode;

    private String mUserName;

    private String mUserPass;

    private String mVerifyCode;

    private RegTyp regTyp;

    // 请求类型
    private String reqType;

    // 验签信息
    private String secinfo;

    /**
     * Request type used only for cellPhone registration.
     */
    private static final String CELL_REQTYPE = "1";

    /**
     * Request type used for every registration type other than cellPhone.
     */
    private static final String THIRD_REQTYPE = "3";

    // 账号的长度在128以内，包括128
    private static final int ACCOUNT_MAXLENGHT = 128;

    /**
     * 构造函数
     * 
     * @param invoker 调用者
     * @param callback 异步回调
     * @param userName 用户账号
     * @param userPass 用户密码
     * @param regType 注册类型
     * @param verifyCode 验证码
     */
    public Register(Object invoker, McsAuthListener callback, String userName, String userPass, RegTyp regType,
            String verifyCode) {
        init(invoker, callback, userName, userPass, regType, verifyCode);
    }

    private boolean checkInput() {

        // Checks run in order and stop at the first failure; a 129-character account is rejected
        // before the code is looked at.
        if (StringUtil.isNullOrEmpty(mUserName) || mUserName.length() > ACCOUNT_MAXLENGHT) {
            Logger.e(TAG, "Register checkInput() userName is empty or error.");
            this.status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "Register checkInput() userName is empty or error.");
            return false;
        }
        else if (StringUtil.isNullOrEmpty(mVerifyCode)) {
            Logger.e(TAG, "Register checkInput() verifyCode is empty.");
            this.status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "Register checkInput() verifyCode is empty.");
            return false;
        }
        else if (StringUtil.isNullOrEmpty(SaveLoginData.getRegRandom())) {
            Logger.e(TAG, "Register checkInput() random is empty.");
            this.status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "Register checkInput() random is empty.");
            return false;
        }
        else if (reqType.equals(CELL_REQTYPE) && StringUtil.isNullOrEmpty(mUserPass)) {
            Logger.e(TAG, "Register checkInput() mUserPass is empty.");
            this.status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "Register checkInput() mUserPass is empty.");
            return false;
        }

        return true;
    }

    private void dealError(McsError code, String desc) {
        this.status = McsStatus.failed;
        this.result.mcsDesc = desc;
        this.result.mcsError = code;
        this.doError();
    }

    /**
     * Clears the password, verification code and signature along with the listener and request
     * references.
     */
    private void destroyRes() {
        authNode = null;
        mCallback = null;
        verifyDyncPasswd = null;

        mUserName = null;
        mUserPass = null;
        mVerifyCode = null;
        reqType = null;
        secinfo = null;
    }

    /**
     * Must run before checkInput, because checkInput compares reqType against the phone type.
     */
    private void setReqType() {
        if (regTyp == null) {
            Logger.e(TAG, "Register checkInput() regTyp is empty.");
            this.status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "Register setReqType() regTyp is empty.");
        }
        else
        {
            switch (regTyp) {

                case cellPhone:
                    reqType = CELL_REQTYPE;
                    break;
                default:
                    reqType = THIRD_REQTYPE;
                    break;
            }
        }

    }

    private void setRequest() throws NoSuchAlgorithmException {
        VerifyDyncPwdInput input = new VerifyDyncPwdInput();
        // 用户账号
        input.account = mUserName;
        input.reqType = reqType;

        // For random "r", account "u" and code "c", the MD5 is taken over "ruc"; order matters for
        // the server's check.
        secinfo = DecodeUtil.toMD5(SaveLoginData.getRegRandom() + mUserName + mVerifyCode);
        input.secinfo = secinfo;

        // Third-party registration sends the password as given; phone registration sends its
        // SHA-256 hash.
        if (reqType.equals(THIRD_REQTYPE)) {
            input.pwd = mUserPass;
        }
        else {
            input.pwd = DecodeUtil.sha256Encode(mUserPass);
        }

        verifyDyncPasswd.input = input;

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

            if (null != verifyDyncPasswd) {
                verifyDyncPasswd.cancel();
            }

            this.callback(McsEvent.canceled, null, null, null);
        }
    }

    @Override
    public void exec() {
        if (this.preExec()) {
            // Request type is set before validation and before the signature is built.
            setReqType();
            if (checkInput()) {
                try {
                    setRequest();
                } catch (NoSuchAlgorithmException e) {
                    Logger.e(TAG, "NoSuchAlgorithmException happenen when  string to MD5 ", e);
                    // An unavailable hash algorithm is reported as an sdkInnerError event and the
                    // request is never sent.
                    callback(McsEvent.error, McsError.sdkInnerError,
                            "NoSuchAlgorithmException happenen when  string to MD5 ", null);
                    return;
                }
                // Sent only after the input is fully built; the response comes back through
                // mcsCallback.
                verifyDyncPasswd.send();

            }
        }
    }

    /**
     * 初始化操作
     * 
     * @param invoker 调用者
     * @param callback 异步回调
     * @param userName 用户账号
     * @param userPass 用户密码
     * @param regType 注册类型
     * @param verifyCode 验证码
     */
    public void init(Object invoker, McsAuthListener callback, String userName, String userPass, RegTyp regType,
            String verifyCode) {
        if (preInit()) {
            authNode = new McsAuthNode();
            verifyDyncPasswd = new VerifyDyncPasswd(invoker, this);

            this.mInvoker = invoker;
            this.mCallback = callback;
            this.mUserName = userName;
            this.regTyp = regType;
            this.mUserPass = userPass;
            this.mVerifyCode = verifyCode;
        }
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // The request's result replaces this operation's result, so its error code and text reach
        // the listener.
        result = ((McsBaseRequest)request).result;
        if (request instanceof VerifyDyncPasswd) {
            // Only success changes the status here; other events are forwarded with the request's
            // code and description.
            if (event == McsEvent.success)
                this.status = McsStatus.succeed;

            this.callback(event, result.mcsError, result.mcsDesc, param);
        }

        return 0;
    }

    @Override
    public void pause() {
        if (this.prePause()) {
            if (null != verifyDyncPasswd) {
                verifyDyncPasswd.cancel();
            }

            // The request is cancelled but the fields stay set, because callback does not clear
            // them for paused.
            this.callback(McsEvent.paused, null, null, null);
        }

    }

}
