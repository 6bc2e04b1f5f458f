/*
 * Runs a user login: the constructor marks the session offline, and init stores the credentials in
 * fields and in McsConfig. exec validates the user name, builds the LoginInput and sends a Login
 * request. Replies arrive in mcsCallback: result "0" saves the login data and reports success.
 * Certain server codes first fetch a verify-code image through VerfyCode, which is then reported
 * as an error so the caller can retry with a code. Every reported event except paused goes through
 * callback, which notifies the listener and then clears the fields, so an instance is used for one
 * login.
 */
package com.huawei.mcs.auth.operation;

import android.content.pm.PackageManager;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.auth.McsAuthNode.PwdType;
import com.huawei.mcs.api.auth.McsAuthNode.UserType;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.login.LoginInput;
import com.huawei.mcs.auth.data.login.LoginResult;
import com.huawei.mcs.auth.request.Login;
import com.huawei.mcs.auth.request.VerfyCode;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.mcs.util.DecodeUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.Map;

/**
 * Login operation
 */
public class AuthLogin extends McsBaseOperation {

    private static final String TAG = "AuthLogin";

    /**
     * Upper bound on user name length checked by checkInput; a name of 129 characters is rejected.
     */
    private static final int ACCOUNT_MAXLENGHT = 128;

    private String userName;

    private String userPass;

    private String verifyCode;

    private UserType mUserType;

    private PwdType mPassType;

    private McsAuthListener mCallback;

    private McsAuthNode authNode;

    private Login loginRequest;

    private VerfyCode verfyCode;

    /**
     * secinfo, pintype and dycpwd are computed in setRequest and passed to
     * SaveLoginData.saveConfig after a successful login.
     */
    private String secinfo;

    private String pintype;

    private String dycpwd;

    /**
     * Stays null until setExtInfo receives a non-empty map or setRequest builds the default.
     */
    private String extInfo;

    /**
     * Server code from the last failed Login; it is copied into the result when the verify-code
     * reply comes back.
     */
    private String errorCode;

    /**
     * AuthLogin
     *
     * @param invoker
     * @param listener
     * @param account  account (mobile/email/name)
     * @param password password
     * @param verify   verify code
     * @param logintype login type {@link UserType}
     * @param passtype  pass type
     */
    public AuthLogin(Object invoker, McsAuthListener listener, String account, String password, String verify,
            UserType logintype, PwdType passtype) {
        // Setting the offline flag first makes exec take the branch that validates input and sends
        // the Login request.
        SaveLoginData.setOffline(true);
        init(invoker, listener, account, password, verify, logintype, passtype);
    }

    /**
     * Initialize
     *
     * @param invoker
     * @param listener
     * @param account  account (mobile/email/name)
     * @param password password
     * @param verify   verify code
     * @param logintype login type {@link UserType}
     * @param passtype  pass type
     */
    public void init(Object invoker, McsAuthListener listener, String account, String password, String verify,
            UserType logintype, PwdType passtype) {
        // If preInit refuses, nothing is created and every field stays null.
        if (!preInit()) {
            return;
        }

        authNode = new McsAuthNode();

        // Both requests get this operation as their callback target, so their replies come back
        // through mcsCallback.
        loginRequest = new Login(invoker, this);
        verfyCode = new VerfyCode(invoker, this);

        this.mInvoker = invoker;
        this.mCallback = listener;
        this.userName = account;
        this.userPass = password;
        this.verifyCode = verify;
        this.mUserType = logintype;
        this.mPassType = passtype;
        authNode.userType = this.mUserType;
        authNode.pwdType = this.mPassType;

        // "user_loginextinfo" starts as the account name and is overwritten by setRequest or
        // setExtInfo; "user_passtype" is read back in mcsCallback.
        McsConfig.setString("user_loginname", account);
        McsConfig.setString("user_loginpass", this.userPass);
        McsConfig.setString("user_logintype", McsAuthNode.changeLoginType2Str(logintype));
        McsConfig.setString("user_loginextinfo", account);
        McsConfig.setString("user_passtype", McsAuthNode.changePassType2Str(this.mPassType));
    }

    /**
     * Destroy resource
     */
    private void destroyRes() {

        // Called from callback for every event except paused; afterwards authNode is null, so
        // dealError and mcsCallback cannot run on this instance again.
        authNode = null;

        loginRequest = null;

        verfyCode = null;

        mCallback = null;

        userName = null;

        userPass = null;

        verifyCode = null;

        mUserType = null;

        mPassType = null;
    }

    /**
     * Check user input
     *
     * @return boolean value
     */
    private boolean checkInput() {

        // Accepts only a non-null, non-empty name of at most 128 characters; otherwise it reports
        // IllegalInputParam through dealError.
        if (!StringUtil.isNullOrEmpty(userName) && userName.length() <= ACCOUNT_MAXLENGHT) {
            return true;
        } else {
            Logger.e(TAG, "AuthLogin checkInput() userName is empty or error.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "AuthLogin checkInput() userName is empty or error.");
            return false;
        }
    }

    /**
     * set login request parameters
     */
    private void setRequest() {

        LoginInput loginInput = new LoginInput();

        loginInput.user = userName;

        // The same random string is sent in the request and, for encrypted passwords, mixed into
        // the hashed secinfo.
        String random = StringUtil.createRandomString(3, 7);
        loginInput.random = random;
        loginInput.usertype = "0";
        // type
        switch (mUserType) {
        case account:
            loginInput.usertype = "0"; // login name
            break;
        case bindMobile:
            loginInput.usertype = "10";
            break;
        case bindEmail:
            loginInput.usertype = "11";
            break;
        case email:
            loginInput.usertype = "2";
            break;
        default:
            break;
        }

        // dynamic sends the password as is with pintype "1". encrypted sends sha256(userName +
        // sha256(userPass) + random) with pintype "0". thirdParty sends an empty secinfo with
        // pintype "2" and the password in dycpwd. original falls to default and sends the raw
        // password with pintype "0".
        switch (mPassType) {
        case dynamic:
            secinfo = userPass;
            pintype = "1";
            break;
        case encrypted:
            secinfo = DecodeUtil.sha256Encode(userName + DecodeUtil.sha256Encode(userPass) + random);
            pintype = "0";
            break;
        case thirdParty:
            secinfo = "";
            pintype = "2";
            dycpwd = userPass;
            loginInput.dycpwd = dycpwd;
            break;

        default:
            secinfo = userPass;
            pintype = "0";
            break;
        }
        loginInput.pintype = pintype;
        loginInput.secinfo = secinfo;

        // If the app's own package cannot be found, the error is reported and the method returns
        // before loginRequest.input is assigned.
        String verName = "";
        try {
            verName = McsRuntime.getContext().getPackageManager()
                    .getPackageInfo(McsRuntime.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "get verName exception");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam, "AuthLogin checkInput() userName is empty or error.");
            return;
        }

        loginInput.version = verName;
        loginInput.clienttype = "200001";
        loginInput.vcStr = verifyCode;
        loginInput.requestip = CommonUtil.getLocalIpAddress();
        // Set for every password type, from the raw password value.
        loginInput.clientkeyDecrypt = DecodeUtil.sha256Encode(userPass);
        loginRequest.input = loginInput;

        // The default extInfo is an XML-like fragment built from "applicationClientType" and
        // "applicationVersion" and also saved to config; a value set through setExtInfo is used
        // unchanged.
        if (extInfo == null) {
            StringBuffer b = new StringBuffer();
            b.append("<ClientType>").append(McsConfig.get("applicationClientType")).append("</ClientType>");
            b.append("<Version>").append(McsConfig.get("applicationVersion")).append("</Version>");
            extInfo = b.toString();
            McsConfig.setString("user_loginextinfo", extInfo);
            loginRequest.input.extInfo = extInfo;
        } else {
            loginRequest.input.extInfo = extInfo;
        }

    }

    /**
     * verify code
     */
    private void verfyCode() {

        // Requests a verify code for the same account; the reply arrives in mcsCallback as a
        // VerfyCode request.
        verfyCode.input.account = userName;

        verfyCode.send();
    }

    /**
     * Mark the operation failed and report the error
     */
    private void dealError(McsError error, String desc) {
        // Forces the offline flag and mirrors it into authNode before doError, so authNode must
        // not yet have been released.
        status = McsStatus.failed;
        result.mcsDesc = desc;
        result.mcsError = error;
        SaveLoginData.setOffline(true);
        authNode.isOffline = SaveLoginData.isOffline();
        doError();
    }

    @Override
    public void exec() {

        if (!preExec())
            return;

        // Only when the offline flag is set does exec check and send; otherwise it reports success
        // at once with the current result values.
        if (SaveLoginData.isOffline()) {
            if (checkInput()) {
                setRequest();
                loginRequest.send();
            }
        } else {
            SaveLoginData.setOffline(false);
            authNode.isOffline = SaveLoginData.isOffline();
            callback(McsEvent.success, result.mcsError, result.mcsDesc, null);
        }

    }

    @Override
    public void pause() {

        // Cancels both requests; because callback skips destroyRes for paused, the fields survive
        // a pause.
        if (!prePause())
            return;

        if (loginRequest != null) {
            loginRequest.cancel();
        }
        if (verfyCode != null) {
            verfyCode.cancel();
        }
        callback(McsEvent.paused, null, null, null);
    }

    @Override
    public void cancel() {

        // Same cancellation as pause, but the canceled event releases all fields afterwards.
        if (!preCancel())
            return;

        if (loginRequest != null) {
            loginRequest.cancel();
        }
        if (verfyCode != null) {
            verfyCode.cancel();
        }
        callback(McsEvent.canceled, null, null, null);
    }

    @Override
    protected void callback(McsEvent event, McsError error, String desc, McsParam param) {

        // Only error events overwrite result; other events report whatever result already holds.
        if (event == McsEvent.error) {
            result.mcsError = error;
            result.mcsDesc = desc;
        }

        if (mCallback != null) {
            mCallback.onMcsAuthEvent(mInvoker, this, event, param, authNode);
        }

        // Every event other than paused releases the fields after the listener returns.
        if (event != McsEvent.paused) {
            destroyRes();
        }
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {

        // The operation's result is replaced by the request's result, so the error and description
        // reported come from that reply.
        result = ((McsBaseRequest) request).result;

        if (event == McsEvent.success) {
            status = McsStatus.succeed;
            // A successfully fetched captcha is still reported as an error: the image goes in
            // authNode.captcha, and serverCode carries the login failure code that triggered the
            // fetch.
            if (request instanceof VerfyCode) {
                result.serverCode = errorCode;
                SaveLoginData.setOffline(true);
                authNode.captcha = verfyCode.output;
                authNode.isOffline = SaveLoginData.isOffline();
                callback(McsEvent.error, result.mcsError, result.mcsDesc, param);
            } else if (request instanceof Login) {
                LoginResult loginResult = loginRequest.output;
                // Success requires a non-null output whose result is exactly "0"; anything else is
                // reported as IllegalOutputParam.
                if (loginResult != null && loginResult.result.equals("0")) {
                    SaveLoginData.setOffline(false);
                    SaveLoginData.saveConfig(loginRequest.output, pintype, dycpwd, secinfo);
                    authNode.isOffline = SaveLoginData.isOffline();
                    callback(event, result.mcsError, result.mcsDesc, param);
                } else {
                    dealError(McsError.IllegalOutputParam, "AasResult is null");
                    Logger.e(TAG, "AasResult is null");
                    return 0;
                }
            }
        } else {
            // A failed captcha fetch leaves captcha null and reports an error carrying the
            // original login server code.
            if (request instanceof VerfyCode) {
                result.serverCode = errorCode;
                SaveLoginData.setOffline(true);
                authNode.captcha = null;
                authNode.isOffline = SaveLoginData.isOffline();
                doError();
            } else if (request instanceof Login) {
                // "200059504" always leads to a verify-code fetch. "200049442" and "200049441" do
                // so unless the stored pass type decodes to dynamic. For example, stored "2" gives
                // dynamic, so the request falls through to doError.
                errorCode = ((McsBaseRequest) request).result.serverCode;
                // these server codes ask for a verify code (the last two not for dynamic passwords)
                if ("200059504".equals(errorCode)
                        || (("200049442".equals(errorCode) || "200049441".equals(errorCode))
                                && PwdType.dynamic != McsAuthNode
                                        .changeStr2PassType(McsConfig.get("user_passtype")))) {
                    // Returns without notifying the listener; the outcome is reported when the
                    // VerfyCode reply arrives.
                    verfyCode();
                    return 0;
                } else if("200049434".equals(errorCode)){
                    // For "200049434", the "liveupdateurl" entry of the static
                    // LoginResult.serverInfo map is stored as "addr_liveupdate" before the error
                    // is reported.
                    String liveUpdateUrl = (String) LoginResult.serverInfo.get("liveupdateurl");
                    McsConfig.setString("addr_liveupdate", liveUpdateUrl);
                }
                SaveLoginData.setOffline(true);
                authNode.isOffline = SaveLoginData.isOffline();
                result.serverCode = errorCode;
                doError();
            }
        }

        return 0;
    }

    /**
     * Set extInfo
     *
     * @param customExtInfo extra info
     */
    public void setExtInfo(Map<String, String> customExtInfo) {
        // A null or empty map is ignored; otherwise the converted string replaces the default
        // built in setRequest, so it only takes effect when called before exec.
        if (null != customExtInfo && customExtInfo.size() > 0) {
            extInfo = CommonUtil.map2Str(customExtInfo);
            McsConfig.set("user_loginextinfo", extInfo);
        }
    }

}
