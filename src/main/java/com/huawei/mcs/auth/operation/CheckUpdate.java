/*
 * Asks the server whether a newer client version is available and hands the answer to the caller's
 * listener. exec builds a CheckVersion request from the configured client type and version, adds
 * an optional routing header, and sends it. mcsCallback accepts only the response to that same
 * request from the same invoker, copies the returned version details into authNode, and reports
 * success or error. cancel and pause stop the pending request and raise canceled or paused events.
 * Every event reaches the listener through callback together with authNode.
 */
package com.huawei.mcs.auth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.checkVersion.CheckVersionInput;
import com.huawei.mcs.auth.data.checkVersion.CheckVersionOutput;
import com.huawei.mcs.auth.data.checkVersion.NamedParameter;
import com.huawei.mcs.auth.request.CheckVersion;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.tep.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查客户端版本更新<BR>
 */
public class CheckUpdate extends McsBaseOperation {

    /**
     * Replaced on each exec; mcsCallback uses this reference to ignore responses from any other
     * request.
     */
    private CheckVersion mRequest;

    private McsAuthListener mCallback;

    /**
     * Created in init, filled by mcsCallback, and passed to the listener with every event,
     * including cancel and pause.
     */
    private McsAuthNode authNode;

    /**
     * Optional; when null or empty, exec takes the routing account from the configuration instead.
     */
    private String mUserAccount;

    /**
     * 构造函数
     * 
     * @param invoker 调用者
     * @param userAccount 用户账号
     * @param callback 异步回调
     */
    public CheckUpdate(Object invoker, String userAccount, McsAuthListener callback) {
        // Fields are stored only if preInit allows it; otherwise they keep their defaults and
        // callbacks find no listener.
        init(invoker, userAccount, callback);
    }

    @Override
    protected void callback(McsEvent event, McsError code, String desc, McsParam param) {
        // Only error events write the code and description into result and mark the operation
        // failed; other events leave result unchanged.
        if (event == McsEvent.error) {
            this.status = McsStatus.failed;
            this.result.mcsDesc = desc;
            this.result.mcsError = code;
        }

        if (null != mCallback) {
            mCallback.onMcsAuthEvent(mInvoker, this, event, param, authNode);
        }
    }

    @Override
    public void cancel() {
        // The canceled event is still raised when exec never ran and no request exists.
        if (this.preCancel()) {

            if (null != mRequest) {
                mRequest.cancel();
            }
            this.callback(McsEvent.canceled, null, null, null);
        }
    }

    @Override
    public void exec() {
        if (preExec()) {
            NamedParameter param = new NamedParameter();
            param.key = "ClientType";
            // Both values are read from McsConfig at send time, so config changes made after
            // construction still take effect.
            param.value = McsConfig.get("applicationClientType");
            NamedParameter param2 = new NamedParameter();
            param2.key = "Version";
            param2.value = McsConfig.get("applicationVersion");

            mRequest = new CheckVersion(mInvoker, this);
            mRequest.input = new CheckVersionInput();
            mRequest.input.namedParameters = new NamedParameter[]{
                param, param2
            };
            // 按用户账号设置路由头，未传入账号时使用配置中的账号
            Map<String, Object> headMap = new HashMap<String, Object>();
            // For an account "abc" the header becomes x-ExpRoute-Code: routeCode=abc,type=2, which
            // routes the request by that account.
            if (!StringUtil.isNullOrEmpty(mUserAccount)) {
                String headString = "routeCode=" + mUserAccount + ",type=2";
                headMap.put("x-ExpRoute-Code", headString);
                mRequest.addRequestHead(headMap);
            }
            else if (!StringUtil.isNullOrEmpty(McsConfig.get("user_account"))) {
                String headString = "routeCode=" + McsConfig.get("user_account") + ",type=2";
                headMap.put("x-ExpRoute-Code", headString);
                mRequest.addRequestHead(headMap);
            }

            mRequest.send();
        }
    }

    /**
     * 初始化操作
     * 
     * @param invoker 调用者
     * @param user 用户账号
     * @param callback 异步回调
     */
    public void init(Object invoker, String user, McsAuthListener callback) {
        if (preInit()) {
            this.mInvoker = invoker;
            this.mCallback = callback;
            this.authNode = new McsAuthNode();
            this.mUserAccount = user;
        }
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // Both the request and the invoker must match; a stale response from an earlier request is
        // dropped and 0 is still returned.
        if ((request == mRequest) && (invoker == mInvoker)) {

            CheckVersionOutput output = mRequest.output;
            if (null != output) {
                // Fields are copied one by one into the existing node; with no version block,
                // authNode keeps whatever it held before.
                if (output.clientVesion != null) {
                    authNode.clientVersion.description = output.clientVesion.description;
                    authNode.clientVersion.forceupdate = output.clientVesion.forceupdate;
                    authNode.clientVersion.md5 = output.clientVesion.md5;
                    authNode.clientVersion.name = output.clientVesion.name;
                    authNode.clientVersion.size = output.clientVesion.size;
                    authNode.clientVersion.updateMode = output.clientVesion.updateMode;
                    authNode.clientVersion.url = output.clientVesion.url;
                    authNode.clientVersion.version = output.clientVesion.version;
                }

                // The numeric code is turned into a string, so a result code of 0 becomes "0".
                this.result.serverCode = output.resultCode + "";
                this.result.mcsDesc = output.desc;
                // Events other than success and error only update result and do not notify the
                // listener.
                switch (event) {
                    case success:
                        this.status = McsStatus.succeed;
                        callback(event, null, output.desc, null);
                        break;
                    case error:
                        doError();
                        break;
                    default:
                        break;
                }
            }
            else {
                // With no output at all the operation is failed with IllegalOutputParam before
                // doError runs.
                this.result.mcsDesc = "mRequest.output is null or mRequest.output.clientVersion is null!";
                this.result.mcsError = McsError.IllegalOutputParam;
                doError();
            }
        }
        return 0;
    }

    @Override
    public void pause() {
        if (this.prePause()) {
            if (null != mRequest) {
                mRequest.cancel();
            }

            // Like cancel, the request is stopped and not kept, so a paused check has no pending
            // request left to continue.
            this.callback(McsEvent.paused, null, null, null);
        }

    }

}
