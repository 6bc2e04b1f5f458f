/*
 * Drives one speech evaluation session through the MSC QISE native calls. initialize loads the
 * library with login parameters from SessionParams, and writeTextData opens a session, calling
 * initialize again with the stored settings when needed. searchText puts the reference text,
 * writeAudioData streams audio, and isReady writes the end marker. getResultStatus then polls
 * results into resultData for getResultData, setConfig closes the session and release unloads the
 * library. All native calls that take it share one MSCSessionInfo as an out-parameter, and
 * errorCode keeps the code read back after most of them.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

import com.iflytek.msc.MSC;
import com.iflytek.msc.MSCSessionInfo;
import com.iflytek.yd.speech.msc.interfaces.MscResultStatus;

public final class IseEngine implements RecognizeEngine {
    /**
     * Filled by each native call that receives it; the error code, result status, recognition
     * status or parameter buffer is read back right after that call.
     */
    private MSCSessionInfo sessionInfo;
    private SessionParams params;

    // 重新初始化时使用的参数
    private String initConfig;
    /**
     * Defaults to 20000 until initialize stores its requestTimeout; together with initConfig it
     * lets writeTextData call initialize again with the last settings.
     */
    private int timeout;
    /**
     * True only after QISEInit returned 0; while false, audio writes, flow queries, text puts and
     * result fetches give false, 0 or error.
     */
    private boolean initialized;

    // SessionId
    private char[] sessionHandle;
    // 最近一次调用的错误码
    private int errorCode;

    // 是否已写入音频结束标志
    private boolean audioEnded;
    // MscResult
    private byte[] resultData;

    public IseEngine(Context context) {
        sessionInfo = new MSCSessionInfo();
        params = null;
        initConfig = null;
        timeout = 20000;

        initialized = false;
        sessionHandle = null;
        errorCode = 0;
        audioEnded = false;
        resultData = null;
        params = new SessionParams(context);
    }

    /**
     * True only when QISEAudioWrite returns 0; with no open session or an uninitialized engine it
     * returns false without a native call and leaves errorCode as it was.
     */
    private boolean writeAudioChunk(byte[] aP, int dataSize, int type) {
        boolean success = false;
        if (null != sessionHandle && initialized) {
            Logger2.debug("SPEECH_MscIseEngine", "QISEAudioWrite begin");
            int result = MSC.QISEAudioWrite(sessionHandle, aP, dataSize, type,
                    sessionInfo);
            Logger2.debug("SPEECH_MscIseEngine", "QISEAudioWrite end ret=" + result);

            errorCode = sessionInfo.getQisrErrCode();
            if (result == 0) {
                success = true;
            }
        }
        return success;
    }

    /**
     * QISEGetParam fills a fresh 256-byte buffer, which is trimmed and parsed; trim also drops the
     * trailing zero bytes, so "1024" followed by zeros yields 1024. Gives 0 with no session, when
     * uninitialized, when the call fails or when the text is not an integer.
     */
    private int queryFlow(String key) {
        int nFlow = 0;
        if (null == sessionHandle || !initialized) {
            return nFlow;
        }
        byte[] aP = new byte[256];
        sessionInfo.buffer = aP;
        int ret = MSC.QISEGetParam(sessionHandle, key.getBytes(), sessionInfo);
        String flow = new String(sessionInfo.buffer).trim();
        try {
            if (ret == 0)
                nFlow = Integer.parseInt(flow);
        } catch (Exception ex) {
            Logger2.error("SPEECH_MscIseEngine", "", ex);
            return nFlow;
        }
        Logger2.info("SPEECH_MscIseEngine", key + " getTrafficFlow ===" + flow);

        return nFlow;
    }

    /**
     * Replaces resultData with the fetched bytes, even with null, then maps the result status: 0
     * gives hasResult if bytes came back, 2 gives noResult, 5 gives resultOver, any other value
     * stays noResult. A nonzero error code, or an uninitialized engine, gives error.
     */
    private MscResultStatus getResultAndStatus() {
        MscResultStatus status = MscResultStatus.noResult;
        if (!initialized) {
            status = MscResultStatus.error;
            return status;
        }
        resultData = MSC.QISEGetResult(sessionHandle, sessionInfo);
        errorCode = sessionInfo.getQisrErrCode();
        if (errorCode == 0) {
            int retRsltStatus = sessionInfo.getQisrRsltStatus();
            Logger2.info("SPEECH_MscIseEngine", "getResultAndStatus , RsltStatus is "
                    + retRsltStatus);
            switch (retRsltStatus) {
                case 0:
                    status = (null != resultData) ? MscResultStatus.hasResult
                            : MscResultStatus.noResult;

                    break;
                case 2:

                    status = MscResultStatus.noResult;
                    break;
                case 5:
                    status = MscResultStatus.resultOver;
                    break;
            }
        } else {
            status = MscResultStatus.error;
            Logger2.info("SPEECH_MscIseEngine",
                    "getResultAndStatus: error errorcode is " + errorCode);
        }
        return status;
    }

    // 评测引擎不设置会话参数
    @Override
    public int startSession(String key, String value) {
        // Ignores key and value and reports 0, so callers see success while nothing is set.
        return 0;
    }

    /**
     * Clears initialized before QISEFini, so a second call only logs and does not finalize again.
     */
    public final void release() {
        if (initialized) {
            initialized = false;
            MSC.QISEFini();
            TimedLog.debug("SPEECH_MscIseEngine", "unInitialize OK.");
        } else {
            Logger2.debug("SPEECH_MscIseEngine", "unInitialize not init.");
        }
    }

    public final void setCallback(ClientInfo2 clientInfo) {
        if (params != null) {
            this.params.setConfig(clientInfo);
        }
    }

    public final void setParams(SessionParams sessionParams) {
        this.params = sessionParams;
    }

    // 结束评测会话
    @Override
    public final void setConfig(String reason) {
        // Ends the open session with reason as its end text and clears sessionHandle; after that,
        // writes return false and getParam returns an empty string until writeTextData opens a new
        // session. With a session open, a null reason throws NullPointerException.
        if (null == sessionHandle) {
            Logger2.info("SPEECH_MscIseEngine", "sessionEnd null id.");
            return;
        }
        TimedLog.info("SPEECH_MscIseEngine", "sessionEnd enter reason=(" + reason + ")");

        MSC.QISESessionEnd(sessionHandle, reason.getBytes());
        TimedLog.info("SPEECH_MscIseEngine", "sessionEnd end");
        sessionHandle = null;
    }

    /**
     * Returns true at once if already initialized, ignoring the new arguments. Otherwise resDir
     * and the timeout are kept even if QISEInit fails, and a failed init is followed by QISEFini
     * so the library stays unloaded.
     */
    public final boolean initialize(String resDir, int requestTimeout) {
        if (initialized) {
            TimedLog.info("SPEECH_MscIseEngine", "init msc have Inited.");
            return initialized;
        }

        initConfig = resDir;
        String initParams = params.buildLoginParams(resDir, requestTimeout);

        TimedLog.info("SPEECH_MscIseEngine", "init msc params= " + initParams);
        timeout = requestTimeout;
        errorCode = MSC.QISEInit(initParams.getBytes());
        if (errorCode != 0) {
            initialized = false;
            TimedLog.info("SPEECH_MscIseEngine", "init msc error=" + errorCode);
            MSC.QISEFini();
        } else {
            initialized = true;
            TimedLog.info("SPEECH_MscIseEngine", "init msc result OK");
        }
        return initialized;
    }

    // 开始评测会话
    @Override
    public final boolean writeTextData(String grammarName, String grammarData,
                                       int maxnbest) {
        boolean success = false;

        // initialize runs only when not yet initialized, reusing initConfig and timeout; if it
        // fails no session is begun.
        if (!initialized && !initialize(initConfig, timeout)) {
            return success;
        }

        grammarName = grammarName == null ? "" : grammarName;

        String param = params.buildParams(grammarName, maxnbest);

        // Reset so getResultStatus checks the recognition status again until isReady is called.
        audioEnded = false;

        TimedLog.debug("SPEECH_MscIseEngine", "sessionBegin enter grammar= "
                + ", params= " + param);
        sessionHandle = MSC.QISESessionBegin(param.getBytes(), "".getBytes(),
                sessionInfo);

        TimedLog.debug("SPEECH_MscIseEngine", "sessionBegin end: ret = "
                + sessionInfo.getQisrErrCode());
        errorCode = sessionInfo.getQisrErrCode();
        if (errorCode == 0) {
            success = true;
        }
        return success;
    }

    @Override
    public final boolean writeAudioData(byte[] buffer, int dataSize) {
        // Audio chunks go out with type 2, while isReady sends an empty buffer with type 4.
        return writeAudioChunk(buffer, dataSize, 2);
    }

    // 写入评测文本
    @Override
    public final boolean searchText(String text, String id) {

        // Needs an open session, an initialized engine and non-empty text, else false with no
        // native call; a null id is passed on as null.
        boolean success = false;
        if (null == sessionHandle) {
            return success;
        }

        if (!initialized) {
            return success;
        }

        if (null == text || text.length() <= 0)
            return success;

        byte[] bId = null;
        if (null != id) {
            bId = id.getBytes();
        }
        // 文本前加UTF-8 BOM
        byte[] textByte = text.getBytes();
        // Three bytes are prepended, so text that encodes to 5 bytes in the platform default
        // charset becomes an 8-byte array with the text at offsets 3 to 7.
        byte[] bTextData = new byte[textByte.length + 3];
        bTextData[0] = (byte) 0xef;
        bTextData[1] = (byte) 0xbb;
        bTextData[2] = (byte) 0xbf;
        System.arraycopy(textByte, 0, bTextData, 3, textByte.length);


        TimedLog.info("SPEECH_MscIseEngine", "putText enter text=("
                + text
                + ")");
        int ret = MSC.QISETextPut(sessionHandle, bTextData, bId);
        errorCode = sessionInfo.getQisrErrCode();
        TimedLog.info("SPEECH_MscIseEngine", "putText end ret=" + ret);

        if (ret == 0) {
            success = true;
        }
        return success;
    }

    // 读取会话参数
    @Override
    public final String getParam(String key) {
        // Unlike queryFlow, this skips the initialized check and does not trim, so the string
        // keeps the trailing zero characters of the 256-byte buffer.
        String value = "";

        if (null != sessionHandle && null != key) {
            byte aP[] = new byte[256];
            sessionInfo.buffer = aP;
            int ret = MSC.QISEGetParam(sessionHandle, key.getBytes(),
                    sessionInfo);
            if (null != sessionInfo.buffer) {
                value = new String(sessionInfo.buffer);
            }
            Logger2.info("SPEECH_MscIseEngine", "getSessionParams ret=" + ret
                    + " key=" + key + " value=" + value);
        } else {
            Logger2.debug("SPEECH_MscIseEngine", "getSessionId null ");
        }
        return value;
    }

    // 写入音频结束标志
    @Override
    public final boolean isReady() {
        // Set before the write, so later polls fetch results directly even if this write fails.
        byte[] buf = new byte[0];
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
            // left in sessionInfo is 0; otherwise noResult comes back without a native call.
            if (sessionInfo.getQisrRecogStatus() != 0) {

                status = MscResultStatus.noResult;
            } else {
                Logger2.info("SPEECH_MscIseEngine", "putData getResult");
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
