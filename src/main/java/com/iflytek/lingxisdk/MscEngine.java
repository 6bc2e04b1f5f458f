/*
 * Drives speech recognition sessions through the MSC QISR native calls and also reaches the QMSP
 * service for login, data upload, download and text search. initialize loads the library and tries
 * a login. writeTextData opens a session with grammar and parameters, writeAudioData streams
 * audio, and isReady writes the end marker. getResultStatus polls results into resultData until
 * setConfig ends the session. Upload and search calls reinitialize when needed and log in again
 * when required, and errorCode keeps the code read back from most native calls.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

import com.iflytek.msc.MSC;
import com.iflytek.msc.MSCSessionInfo;
import com.iflytek.yd.speech.msc.interfaces.MscResultStatus;
import com.iflytek.yd.speech.msc.interfaces.MscUploadType;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public final class MscEngine implements RecognizeEngine {
    // 上传数据后返回的语法
    private String grammar;
    // MscSession info
    private MSCSessionInfo sessionInfo;
    // Session通用参数
    private SessionParams params;

    /**
     * resourcePath and timeout are kept by initialize so the reinitialization paths can call it
     * again with the same values; timeout starts at 20000.
     */
    private String resourcePath;
    private int timeout;
    private boolean initialized;

    // 用户名
    private String loginUser;
    // 登录标志
    private boolean loggedIn;

    // SessionId
    private char[] sessionHandle;
    // 最近一次调用的错误码
    private int errorCode;

    // 是否已写入音频结束标志
    private boolean audioEnded;
    // MscResult
    private byte[] resultData;

    private static EngineMarker listener;
    /**
     * Static, so the once-per-second throttle on result logging is shared by all instances.
     */
    private static long lastResultLogTime;

    public MscEngine(Context context) {
        // Holds a lone zero character until an upload succeeds; each successful upload replaces it
        // with the text the service returned.
        grammar = "\0";
        sessionInfo = new MSCSessionInfo();
        params = null;
        resourcePath = null;
        timeout = 20000;

        initialized = false;
        loginUser = "";
        loggedIn = false;
        sessionHandle = null;
        errorCode = 0;
        audioEnded = false;
        resultData = null;
        params = new SessionParams(context);
    }

    /**
     * 设置状态监听对象
     * @param iListener 监听对象
     */
    public static void setStatusListener(EngineMarker iListener) {
        listener = iListener;
    }

    /**
     * Checks only for an open session, not for initialization; true only when QISRAudioWrite
     * returns 0.
     */
    private boolean writeAudioChunk(byte[] aP, int dataSize, int type) {
        boolean success = false;
        if (null != sessionHandle) {

            int result = MSC.QISRAudioWrite(sessionHandle, aP, dataSize, type,
                    sessionInfo);

            errorCode = sessionInfo.getQisrErrCode();
            if (result == 0) {
                success = true;
            }
        }
        return success;
    }

    /**
     * QISRGetParam fills a new 256-byte buffer, trim drops the trailing zero bytes, and a failing
     * call or non-numeric text yields 0; "2048" followed by zeros gives 2048.
     */
    private int queryFlow(String key) {
        int nFlow = 0;
        byte[] aP = new byte[256];
        sessionInfo.buffer = aP;
        int ret = MSC.QISRGetParam(sessionHandle, key.getBytes(), sessionInfo);
        String flow = new String(sessionInfo.buffer).trim();
        try {
            if (ret == 0)
                nFlow = Integer.parseInt(flow);
        } catch (Exception ex) {
            Logger2.error("SPEECH_MscEngine", "", ex);
            return nFlow;
        }
        Logger2.info("SPEECH_MscEngine", key + " getTrafficFlow ===" + flow);

        return nFlow;
    }

    /**
     * Always logs out first and clears loggedIn, so a skipped or failed login leaves it false.
     * Login is tried only when initialized and a user name is set, and a null password is passed
     * as null. loginUser records the name used, which the upload paths compare with the configured
     * user.
     */
    private boolean mspLogin() {

        MSC.QMSPLogOut();
        loggedIn = false;

        if (initialized && null != this.params.getUserName()) {
            loginUser = new String(params.getUserName());

            TimedLog.debug("SPEECH_MscEngine", "mspLogin params="
                    + this.params.buildMspLoginParams(resourcePath) + " user=" + loginUser);

            byte[] passwordBytes = null;
            if (this.params.getPassword() != null) {
                passwordBytes = this.params.getPassword().getBytes();
            }
            errorCode = MSC.QMSPLogin(this.params.getUserName().getBytes(),
                    passwordBytes,
                    this.params.buildMspLoginParams(resourcePath).getBytes());

            if (errorCode != 0)
                loggedIn = false;
            else
                loggedIn = true;

            TimedLog.debug("SPEECH_MscEngine", "mspLogin status=" + loggedIn
                    + " ret=" + errorCode);
        } else {
            Logger2.debug("SPEECH_MscEngine",
                    "mspLogin not init or passwd user null.");
        }
        return loggedIn;
    }

    /**
     * Replaces resultData with the fetched bytes and maps the result status: 0 gives hasResult
     * when bytes came back, 2 gives noResult, 5 gives resultOver, other values stay noResult, and
     * a nonzero error code gives error.
     */
    private MscResultStatus getResultAndStatus() {
        resultData = MSC.QISRGetResult(sessionHandle, sessionInfo);
        errorCode = sessionInfo.getQisrErrCode();
        MscResultStatus status = MscResultStatus.error;
        if (errorCode == 0) {
            int retRsltStatus = sessionInfo.getQisrRsltStatus();
            status = MscResultStatus.noResult;
            // With the last log at 5000 ms, a call at 5800 ms stays silent, while one at 6100 ms
            // logs and moves the mark to 6100.
            if (System.currentTimeMillis() - lastResultLogTime > 1000) {
                String byteLength = (resultData != null) ? resultData.length + ""
                        : "0";
                Logger2.info("SPEECH_MscEngine", "getResultAndStatus resLen=" + byteLength
                        + ", status=" + retRsltStatus);
                lastResultLogTime = System.currentTimeMillis();
            }
            switch (retRsltStatus) {
                case 0:
                    status = null != resultData ? MscResultStatus.hasResult : MscResultStatus.noResult;
                    break;
                case 2:

                    status = MscResultStatus.noResult;
                    break;
                case 5:
                    status = MscResultStatus.resultOver;
                    break;
            }
        } else {
            Logger2.info("SPEECH_MscEngine", "getResultAndStatus: error errorcode is "
                    + errorCode);
            status = MscResultStatus.error;
        }
        return status;
    }

    // 设置会话参数
    @Override
    public int startSession(String key, String value) {
        // Calls QISRSetParam only with an open session and non-null key and value; otherwise it
        // returns 0 with no native call, so 0 alone does not show that anything was set.
        int ret = 0;
        if (null != sessionHandle && null != key && null != value) {
            ret = MSC.QISRSetParam(sessionHandle, key.getBytes(),
                    value.getBytes());
            Logger2.info("SPEECH_MscEngine", "setSessionParams ret=" + ret +
                    " key=" + key + " value=" + value);
        }
        return ret;
    }

    /**
     * QISRFini runs on every call whether or not initialization succeeded; logout happens only
     * while logged in.
     */
    public final void release() {
        initialized = false;
        if (loggedIn) {
            MSC.QMSPLogOut();
            loggedIn = false;
        }
        MSC.QISRFini();
    }

    public final void setCallback(ClientInfo2 clientInfo) {
        if (params != null) {
            this.params.setConfig(clientInfo);
        }
    }

    public final void setParams(SessionParams sessionParams) {
        this.params = sessionParams;
    }

    // 结束识别会话
    @Override
    public final void setConfig(String key) {
        // Ends the open session with key as its end text, logs how many milliseconds
        // QISRSessionEnd took and clears sessionHandle; with no session it does nothing.
        if (null != sessionHandle) {
            Logger2.info("SPEECH_MscEngine", "sessionEnd enter reason=(" + key + ")");

            Date time_stamp = new Date();
            MSC.QISRSessionEnd(sessionHandle, key.getBytes());
            Date end_time_stamp = new Date();
            Logger2.info("SPEECH_MscEngine", "sessionEnd time:"
                    + (end_time_stamp.getTime() - time_stamp.getTime()));
            sessionHandle = null;
        }
    }

    public final boolean uploadCantonese(MscUploadType dataType) {
        boolean ret = false;

        Logger2.info("SPEECH_MscEngine", "uploadCantoneseData  enter \n");

        // Each path that needs the library repeats this: log out if logged in, QISRFini, then
        // initialize with the stored resourcePath and timeout, giving up if that fails.
        if (!initialized) {
            Logger2.debug("SPEECH_MscEngine", "unInitialze");
            initialized = false;
            if (loggedIn) {
                MSC.QMSPLogOut();
                loggedIn = false;
            }
            MSC.QISRFini();
            Logger2.debug("SPEECH_MscEngine", "initialize again");
            boolean bResult = initialize(resourcePath, timeout);
            if (!bResult) {
                return ret;
            }
        }

        String curUser = params.getUserName();
        // A changed user forces a new login: with loginUser "u1" and configured user "u2",
        // loggedIn is cleared and mspLogin runs; a null configured user keeps the current login.
        if (null != curUser && !curUser.equals(loginUser)) {
            Logger2.debug("SPEECH_MscEngine", "uploadCantoneseData need Login:" + loginUser
                    + " != " + curUser);
            loggedIn = false;
        }
        if (!loggedIn) {
            mspLogin();
        }

        if (!loggedIn) {
            Logger2.info("SPEECH_MscEngine",
                    "uploadCantoneseData  mIsLoginOk flase.");
            return ret;
        }

        String param = "sub=uup,dtt=" + dataType.toString() + ",ent=cantonese";

        // The upload body is a fixed one-byte array, so only the data type varies between calls.
        byte[] cookie = {'a'};
        Logger2.info("SPEECH_MscEngine", "uploadCantoneseData params:" + param
                + " len=" + cookie.length);
        byte[] ret_param = MSC.QMSPUploadData(dataType.toString().getBytes(),
                cookie, cookie.length, param.getBytes(), sessionInfo);
        errorCode = sessionInfo.getQmspErrCode();

        // Success needs both returned bytes and a zero error code; only then is grammar replaced.
        if (null == ret_param
                || (0 != errorCode)) {
            Logger2.error("SPEECH_MscEngine",
                    "uploadCantoneseData QMSPUploadData error code="
                            + errorCode);
        } else {
            ret = true;
            grammar = new String(ret_param);
            Logger2.info("SPEECH_MscEngine",
                    "uploadCantoneseData QMSPUploadData OK grammar=" + grammar);
        }
        return ret;
    }

    /**
     * There is no already-initialized check, so each call runs QISRInit again. The native debug
     * switch follows Logger2 before init. mspLogin runs whatever the result, logging out and
     * logging back in only when init succeeded; the return value reflects init alone.
     */
    public final boolean initialize(String resDir, int requestTimeout) {

        resourcePath = resDir;
        String initParams = params.buildLoginParams(resDir, requestTimeout);
        TimedLog.info("SPEECH_MscEngine", "initParams = " + initParams);
        timeout = requestTimeout;

        MSC.DebugLog(Logger2.isEnabled());
        errorCode = MSC.QISRInit(initParams.getBytes());
        TimedLog.info("SPEECH_MscEngine", "init msc result : " + errorCode);

        if (errorCode != 0) {
            initialized = false;
        } else {
            initialized = true;
        }
        mspLogin();
        return initialized;
    }

    public final boolean uploadMspData(String contacts, MscUploadType dataType,
                                       int entType) {
        boolean ret = false;

        Logger2.info("SPEECH_MscEngine", "uploadMspData  enter \n");

        if (!initialized) {
            Logger2.debug("SPEECH_MscEngine", "unInitialze");
            initialized = false;
            if (loggedIn) {
                MSC.QMSPLogOut();
                loggedIn = false;
            }
            MSC.QISRFini();
            Logger2.debug("SPEECH_MscEngine", "initialize again");
            boolean bResult = initialize(resourcePath, timeout);
            if (!bResult) {
                return ret;
            }
        }

        String curUser = this.params.getUserName();
        if (null != curUser && !curUser.equals(loginUser)) {
            Logger2.debug("SPEECH_MscEngine", "uploadMspData need Login:" + loginUser
                    + " != " + curUser);
            loggedIn = false;
        }
        if (!loggedIn) {
            mspLogin();
        }

        if (!loggedIn) {
            Logger2.info("SPEECH_MscEngine", "uploadMspData  mIsLoginOk flase.");
            return ret;
        }

        String param;
        // entType 1 adds ent=cantonese to the parameter; any other value leaves it out.
        if (1 == entType) {
            param = "sub=uup,dtt=" + dataType.toString() + ",ent=cantonese";
        } else {
            param = "sub=uup,dtt=" + dataType.toString();
        }

        byte[] cookie = null;
        try {
            // A null contacts string becomes the text null through concatenation, so cookie stays
            // null only if UTF-8 encoding throws.
            cookie = (contacts + "\0").getBytes("utf-8");
            // 除末尾结束符外，数据中的'\0'替换为空格
            for (int i = cookie.length - 2; i >= 0; i--) {
                if (cookie[i] == (byte) '\0')
                    cookie[i] = (byte) ' ';
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (null == cookie) {
            Logger2.error("SPEECH_MscEngine", "uploadMspData contacts null");
            return ret;
        }

        Logger2.info("SPEECH_MscEngine", "uploadMspData params:" + param + " len="
                + cookie.length);
        Logger2.info("SPEECH_MscEngine", "uploadMspData DATA:" + contacts);

        byte[] ret_param = MSC.QMSPUploadData(dataType.toString().getBytes(),
                cookie, cookie.length, param.getBytes(), sessionInfo);
        errorCode = sessionInfo.getQmspErrCode();

        if (null == ret_param
                || (0 != errorCode)) {
            Logger2.error("SPEECH_MscEngine",
                    "uploadMspData QMSPUploadData error code=" + errorCode);
        } else {
            ret = true;
            grammar = new String(ret_param);
            Logger2.info("SPEECH_MscEngine",
                    "uploadMspData QMSPUploadData OK grammar=" + grammar);
        }
        return ret;
    }

    // 开始识别会话
    @Override
    public final boolean writeTextData(String grammarName, String grammarData,
                                       int maxnbest) {
        // Opens a recognition session, reinitializing first as the upload paths do. Null grammar
        // name and data become empty strings; the grammar text from SessionParams goes first to
        // QISRSessionBegin and the built parameters second. Success is judged from the error code
        // left in sessionInfo.
        boolean success = false;

        if (!initialized) {
            Logger2.debug("SPEECH_MscEngine", "unInitialze");
            initialized = false;
            if (loggedIn) {
                MSC.QMSPLogOut();
                loggedIn = false;
            }
            MSC.QISRFini();
            Logger2.debug("SPEECH_MscEngine", "initialize again");
            boolean bResult = initialize(resourcePath, timeout);
            if (!bResult) {
                return success;
            }
        }

        grammarName = grammarName == null ? "" : grammarName;
        grammarData = grammarData == null ? "" : grammarData;

        String param = params.buildParams(grammarName, maxnbest);
        String grammarStr = params.getGrammar(grammarData);

        // Reset so getResultStatus checks the recognition status again until isReady marks the end
        // of audio.
        audioEnded = false;

        Logger2.debug("SPEECH_MscEngine", "sessionBegin enter grammar= " + grammarStr
                + ", params= " + param);
        sessionHandle = MSC.QISRSessionBegin(grammarStr.getBytes(),
                param.getBytes(), sessionInfo);

        Logger2.debug("SPEECH_MscEngine", "sessionBegin end: ret = "
                + sessionInfo.getQisrErrCode());
        errorCode = sessionInfo.getQisrErrCode();
        if (errorCode == 0) {
            success = true;
        }
        return success;
    }

    @Override
    public final boolean writeAudioData(byte[] buffer, int dataSize) {
        // Audio chunks use type 2, while isReady sends an empty buffer with type 4.
        return writeAudioChunk(buffer, dataSize, 2);
    }

    /**
     * Returns the text from the latest successful upload, or the initial zero character if none
     * succeeded.
     */
    public final String getGrammar() {
        return grammar;
    }

    // 识别引擎不处理文本写入
    @Override
    public final boolean searchText(String text, String id) {
        // Returns true without any call, so a caller that puts text through either engine sees
        // success here.
        return true;
    }

    /**
     * Neither reinitializes nor logs in, returning null when not initialized or not logged in. A
     * null type defaults to contacts, and bytes that come back with a nonzero error code are
     * discarded as null.
     */
    public final byte[] downloadMspData(String dataType) {
        byte[] buffer = null;

        Logger2.info("SPEECH_MscEngine", "downloadMspData  enter type=" + dataType);

        if (!initialized) {
            Logger2.info("SPEECH_MscEngine", "downloadMspData  not init");
            return buffer;
        }
        if (!loggedIn) {
            Logger2.info("SPEECH_MscEngine",
                    "downloadMspData  mIsLoginOk flase.");
            return buffer;
        }

        if (null == dataType) {
            dataType = "contacts";
        }

        buffer = MSC.QMSPDownloadData(dataType.getBytes(), sessionInfo);
        errorCode = sessionInfo.getQmspErrCode();

        if (null == buffer || (0 != errorCode)) {
            Logger2.error("SPEECH_MscEngine", "downloadMspData end code="
                    + errorCode);
            return null;
        }

        Logger2.info("SPEECH_MscEngine", "downloadMspData ret_length="
                + buffer.length);

        return buffer;
    }

    /**
     * Reinitializes and logs in when needed, without the user-change check that uploads use, then
     * sends the built parameters and the text, zero-terminated, in UTF-8. Bytes are returned even
     * when the error code is nonzero, so callers need getErrorCode to spot a failure.
     */
    public final byte[] mspSearch(String grammarName, String text, int maxnbest) {
        byte[] buffer = null;

        if (!initialized) {
            Logger2.debug("SPEECH_MscEngine", "unInitialze");
            initialized = false;
            if (loggedIn) {
                MSC.QMSPLogOut();
                loggedIn = false;
            }
            MSC.QISRFini();
            Logger2.debug("SPEECH_MscEngine", "initialize again");
            boolean bResult = initialize(resourcePath, timeout);
            if (!bResult) {
                return buffer;
            }
        }

        if (!loggedIn) {
            mspLogin();
        }

        if (!loggedIn) {
            Logger2.info("SPEECH_MscEngine", "mspSearch  mIsLoginOk flase.");
            return buffer;
        }

        String param = params.buildParams(grammarName, maxnbest);
        Logger2.info("SPEECH_MscEngine", "mspSearch  enter param=" + param
                + " text=" + text);
        try {
            byte[] bTextData = (text + "\0").getBytes("utf-8");
            buffer = MSC.QMSPSearch(param.getBytes(), bTextData, sessionInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If encoding threw, buffer stays null and errorCode is whatever sessionInfo last held.
        errorCode = sessionInfo.getQmspErrCode();
        if (null == buffer || (0 != errorCode)) {
            Logger2.error("SPEECH_MscEngine",
                    "mspSearch  QMSPSearch error code=" + errorCode);
        }
        return buffer;
    }

    // 读取会话参数
    @Override
    public final String getParam(String key) {
        // Returns an empty string with no session or a null key; the value is not trimmed, so it
        // keeps the trailing zero characters of the 256-byte buffer.
        String value = "";

        if (null != sessionHandle && null != key) {
            byte aP[] = new byte[256];
            sessionInfo.buffer = aP;
            int ret = MSC.QISRGetParam(sessionHandle, key.getBytes(),
                    sessionInfo);
            if (null != sessionInfo.buffer) {
                value = new String(sessionInfo.buffer);
            }
            Logger2.info("SPEECH_MscEngine", "getSessionParams ret=" + ret
                    + " key=" + key + " value=" + value);
        } else {
            Logger2.debug("SPEECH_MscEngine", "getSessionId null ");
        }
        return value;
    }

    // 写入音频结束标志
    @Override
    public final boolean isReady() {
        byte[] buf = new byte[0];
        // Set before the write, so later polls skip the recognition status check even if this
        // write fails.
        audioEnded = true;
        return writeAudioChunk(buf, 0, 4);
    }

    @Override
    public final int getErrorCode() {
        return errorCode;
    }

    // 上行流量
    @Override
    public final int getStatusCode() {
        return queryFlow("upflow\0");
    }

    // 下行流量
    @Override
    public final int getRetCode() {
        return queryFlow("downflow\0");
    }

    @Override
    public final MscResultStatus getResultStatus() {
        MscResultStatus status;
        if (!audioEnded) {
            // Before the end marker, results are fetched only when the recognition status last
            // left in sessionInfo is 0; afterwards each poll fetches.
            if (sessionInfo.getQisrRecogStatus() != 0) {
                status = MscResultStatus.noResult;
            } else {
                Logger2.info("SPEECH_MscEngine", "putData getResult");
                status = getResultAndStatus();
            }
        } else {
            status = getResultAndStatus();
        }
        return status;
    }

    @Override
    public final byte[] getResultData() {
        return resultData;
    }

}
