/*
 * Dispatches speech recognition: each public call checks the engine status under the instance lock
 * and turns the request (init, reinit, session begin, audio write, audio end, abort, text search)
 * into a MessageItem queued on a MessageProcessThread, which initialize creates when none exists.
 * Here status goes from INITED to SESSBEGIN or TEXT_SEARCH, from SESSBEGIN to AUDIOEND, and to
 * ABORT from any state but INITED and ABORT. It goes back to INITED here only when queueing fails.
 * The public static accessors let other code read and set the status, last message, session-ended
 * flag and current engine. Each beginRecognize makes a fresh RecognizeStats, which the mark and
 * set methods fill.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

import com.iflytek.yd.speech.msc.engine.EngineStatus;
import com.iflytek.yd.speech.msc.engine.MessageType;
import com.iflytek.yd.speech.msc.interfaces.MscType;
import com.iflytek.yd.speech.msc.interfaces.MscUploadType;

import unnamed.MessageItem;
import unnamed.MessageProcessThread;

/**
 * 语音识别引擎的总调度类。
 * 负责维持引擎运行调度所需的数据，通过消息处理线程异步调用引擎接口，并回调调用方。
 */
public final class MscRecognizer implements EngineMarker, SpeechRecognizer {
    /** 识别调用方的回调函数接口对象 */
    private RecognizeListener listener = null;
    /** 引擎超时时间，单位毫秒 */
    private int timeoutMs = 10000;
    /** 用于异步识别调用的消息队列及处理线程 */
    private MessageProcessThread messageThread = null;
    /** 引擎运行状态 */
    private EngineStatus status = EngineStatus.UNINIT;
    /** 会话结束标记 */
    private boolean sessionEnded = false;
    /** 默认识别引擎 */
    private MscEngine defaultEngine = null;
    /** 口语评测引擎 */
    private IseEngine evaluateEngine = null;
    /** 当前使用的识别引擎 */
    private RecognizeEngine currentEngine = null;
    /** 初始化时传入的参数 */
    private String sessionParam = null;
    /** 引擎最后输出的错误消息 */
    private String lastMessage = null;
    /** 最后一次识别调用的识别采样率 */
    private int sampleRate = 16000;
    /** 当前会话识别的统计数据 */
    private RecognizeStats stats = new RecognizeStats(0);

    /**
     * 新建语音识别引擎的调度引擎。
     * @param listener          识别回调接口
     * @param config            识别引擎配置参数
     * @param info              传给各识别引擎的客户端信息
     */
    public MscRecognizer(Context cx, RecognizeListener listener, SessionParams config, ClientInfo2 info) {
        // Both engines are built at once and the default one is made current, so getCurrentEngine
        // returns non-null before the first beginRecognize picks an engine.
        defaultEngine = new MscEngine(cx);
        evaluateEngine = new IseEngine(cx);
        currentEngine = defaultEngine;
        this.listener = listener;
        // This is a static call on MscEngine, so it registers this recognizer at class level
        // rather than on the defaultEngine instance.
        MscEngine.setStatusListener(this);
        defaultEngine.setParams(config);
        evaluateEngine.setParams(config);
        defaultEngine.setCallback(info);
        evaluateEngine.setCallback(info);
    }

    /**
     * @see SpeechRecognizer#getSessionId()
     */
    @Override
    public final String getSessionId() {
        // The id comes from the stats object made by the latest beginRecognize, which starts with
        // no session id of its own.
        return stats != null ? stats.getSessionId() : null;
    }

    /**
     * @see SpeechRecognizer#getRecognizeType()
     */
    @Override
    public final int getRecognizeType() {
        // Before the first beginRecognize this is 0, the mode of the initial RecognizeStats(0);
        // afterwards it is the engineType of the latest beginRecognize, even one that was then
        // rejected.
        return stats != null ? stats.getMode() : -1;
    }

    /**
     * @see SpeechRecognizer#isInitialized()
     */
    @Override
    public final boolean isInitialized() {
        return getStatus() == EngineStatus.INITED;
    }

    /**
     * @see SpeechRecognizer#markUiLastResult()
     */
    @Override
    public final void markUiLastResult() {
        // This and the other mark and set methods write into the current stats object, so calls
        // made before beginRecognize land in the object that beginRecognize then replaces.
        stats.markUiLastResult();
    }

    /**
     * @see SpeechRecognizer#markUiFirstResult()
     */
    @Override
    public final void markUiFirstResult() {
        stats.markUiFirstResult();
    }

    /**
     * @see SpeechRecognizer#markVadEnd(int)
     */
    @Override
    public final void markVadEnd(int pos) {
        stats.markVadEnd();
    }

    /**
     * @see SpeechRecognizer#markRecordClosed()
     */
    @Override
    public final void markRecordClosed() {
        stats.markRecClose();
    }

    /**
     * @see SpeechRecognizer#markRecordStarted()
     */
    @Override
    public final void markRecordStarted() {
        stats.markRecStart();
    }

    /**
     * @see SpeechRecognizer#markRecordReady()
     */
    @Override
    public final void markRecordReady() {
        stats.markRecReady();
    }

    /**
     * @see SpeechRecognizer#markRecordOpened()
     */
    @Override
    public final void markRecordOpened() {
        stats.markRecOpen();
    }

    /**
     * @see SpeechRecognizer#setVadPositions(int, int, int)
     */
    @Override
    public final void setVadPositions(int volumePos, int startPos, int endPos) {
        stats.setVadPositions(volumePos, startPos, endPos);
    }

    /**
     * @see SpeechRecognizer#setUserStop(int)
     */
    @Override
    public final void setUserStop(int stopPosition) {
        stats.setUserStop(stopPosition);
    }

    /**
     * @see SpeechRecognizer#recordAudioSample(int)
     */
    @Override
    public final void recordAudioSample(int sampleLength) {
        // Each call appends the elapsed time and sampleLength to the paired lists that toJson
        // exports as vad_auwt and vad_auwl.
        stats.recordAudioWait(sampleLength);
    }

    public static MscEngine getDefaultEngine(MscRecognizer obj) {
        return obj.defaultEngine;
    }

    public static String setLastMessage(MscRecognizer user, String msg) {
        user.lastMessage = msg;
        return user.lastMessage;
    }

    /**
     * Builds upload text for the two handled types and returns an empty string for any other type.
     * A null array counts as one empty word, so contact then yields a single newline. Example:
     * words a and b give a newline after each for contact, and {"userword":[{"name":
     * "MyHotWords","words":["a","b"]}]} for userword.
     */
    public static String buildUserWordData(String[] words, MscUploadType type) {
        StringBuilder builder = new StringBuilder();
        int length;
        if (words == null) {
            words = new String[] { "" };
        }
        length = words.length;
        if (type == MscUploadType.contact) {
            // 构造用户联系人词条，每行一条
            for (int i = 0; i < length; ++i) {
                builder.append(words[i]).append('\n');
            }
        } else if (type == MscUploadType.userword) {
            // 构造用户热词上传的JSON结构词条
            builder.append("{\"userword\":[{\"name\": \"MyHotWords\",\"words\":[");
            // i is advanced inside the comma test, so a comma goes between words but not after the
            // last; an empty array gives "words":[].
            for (int i = 0; i < length; ) {
                // A null entry escapes to null, which StringBuilder appends as the text null, so
                // it arrives as the quoted word null.
                builder.append('\"').append(escapeJsonWord(words[i])).append('\"');
                if (++i < length) {
                    builder.append(',');
                }
            }
            builder.append("]}]}");
        }
        return builder.toString();
    }

    /**
     * Escapes backslash and double quote so a word can sit inside a JSON string.
     */
    private static String escapeJsonWord(String word) {
        if (word == null) {
            return null;
        }
        // Backslashes are doubled first; in the other order the backslash added before each quote
        // would be doubled too. Example: a"b\ becomes a\"b\\.
        return word.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Goes through the private synchronized setter, so status writes share the instance lock with
     * the synchronized public calls; Java locks are reentrant, so those calls can use it too.
     */
    public static void setStatus(MscRecognizer user, EngineStatus status) {
        user.setStatus(status);
    }

    private synchronized void setStatus(EngineStatus status) {
        this.status = status;
    }

    public static EngineStatus getStatus(MscRecognizer user) {
        return user.getStatus();
    }

    private synchronized EngineStatus getStatus() {
        return status;
    }

    public static MessageProcessThread getMessageThread(MscRecognizer user) {
        return user.messageThread;
    }

    /**
     * Clears the reference and always returns null; afterwards every call that checks
     * messageThread takes its null branch until initialize creates and starts a new thread.
     */
    public static MessageProcessThread takeMessageThread(MscRecognizer obj) {
        obj.messageThread = null;
        return obj.messageThread;
    }

    public static RecognizeEngine getCurrentEngine(MscRecognizer obj) {
        return obj.currentEngine;
    }

    public static RecognizeListener getListener(MscRecognizer user) {
        return user.listener;
    }

    public static String getLastMessage(MscRecognizer user) {
        return user.lastMessage;
    }

    public static EngineStatus getStatusField(MscRecognizer obj) {
        return obj.status;
    }

    public static boolean isSessionEnded(MscRecognizer obj) {
        return obj.sessionEnded;
    }

    public static RecognizeStats getStats(MscRecognizer user) {
        return user.stats;
    }

    public static int getSampleRate(MscRecognizer user) {
        return user.sampleRate;
    }

    public static IseEngine getEvaluateEngine(MscRecognizer user) {
        return user.evaluateEngine;
    }

    public static String getSessionParam(MscRecognizer user) {
        return user.sessionParam;
    }

    public static int getTimeout(MscRecognizer user) {
        return user.timeoutMs;
    }

    /**
     * Always returns true; beginRecognize sets the flag back to false when it starts a session.
     */
    public static boolean markSessionEnded(MscRecognizer obj) {
        obj.sessionEnded = true;
        return obj.sessionEnded;
    }

    /**
     * @see SpeechRecognizer#textSearch(String, String)
     */
    @Override
    public final synchronized void textSearch(String grammar, String engineType) {
        // Text search is accepted only from INITED. Its rejections go to onAudioData with null
        // data and the code as arg, not to onError as in the other calls.
        if (getStatus() != EngineStatus.INITED) {
            lastMessage = "mspSearch-mStatus=" + status;
            Logger2.debug("SPEECH_MscRecognizer", lastMessage);
            if (listener != null) {
                listener.onAudioData(null, 801007);
            }
            return;
        }
        else if (messageThread == null) {
            lastMessage = "mspSearch-mMessageProcess=null";
            Logger2.debug("SPEECH_MscRecognizer", lastMessage);
            if (listener != null) {
                listener.onAudioData(null, 801008);
            }
            return;
        }
        MessageItem msgIte = new MessageItem(this, (byte) 0);
        msgIte.type = MessageType.TEXT_SEARCH;
        msgIte.data = grammar;
        msgIte.arg  = engineType;
        messageThread.enqueue(msgIte);
        // Set after queueing, so until status is set back to INITED another textSearch or a
        // beginRecognize is refused.
        setStatus(EngineStatus.TEXT_SEARCH);
    }

    /**
     * @see SpeechRecognizer#initialize(String, int)
     */
    @Override
    public final synchronized void initialize(String appId, int timeout) {
        // The appId is kept in sessionParam, and beginRecognize later gives it to stats as the
        // caller app id. Repeated calls reuse the existing thread but queue another INIT each
        // time.
        this.sessionParam = appId;
        this.timeoutMs = timeout;

        // 创建消息处理线程
        if (messageThread == null) {
            messageThread = new MessageProcessThread(this, (byte) 0);
            messageThread.start();
            messageThread.setName("MessageProcessThread");
        }

        MessageItem msgIte = new MessageItem(this, (byte) 0);
        msgIte.type = MessageType.INIT;
        messageThread.enqueue(msgIte);
    }

    /**
     * @see SpeechRecognizer#writeAudio(byte[], int)
     */
    @Override
    public final synchronized void writeAudio(byte[] plainAudio, int audioLen) {
        // Audio outside SESSBEGIN, or with no thread, is dropped with no callback and no
        // lastMessage. The item holds the caller's array reference, with audioLen as arg.
        if (getStatus() != EngineStatus.SESSBEGIN || messageThread == null) {
            return;
        }
        MessageItem msgIte = new MessageItem(this, (byte) 0);
        msgIte.type = MessageType.AUDIOWRITE;
        msgIte.data = plainAudio;
        msgIte.arg  = audioLen;
        messageThread.enqueue(msgIte);
    }

    /**
     * @see SpeechRecognizer#reinitialize()
     */
    @Override
    public final synchronized void reinitialize() {
        if (messageThread == null) {
            Logger2.debug("SPEECH_MscRecognizer", "reinitialize mMessageProcess null.");
            return;
        }
        MessageItem msgIte = new MessageItem(this, (byte) 0);
        msgIte.type = MessageType.REINIT;
        messageThread.enqueue(msgIte);
    }

    /**
     * @see SpeechRecognizer#beginRecognize(String, String, int, int, MscType)
     */
    @Override
    public final synchronized void beginRecognize(String one, String two, int sampleRate, int engineType, MscType msc) {
        // Stats are replaced and timing starts before any check, so even a rejected call resets
        // the statistics that getSessionId and getRecognizeType read.
        stats = new RecognizeStats(engineType);
        stats.startTiming();
        stats.setCallerAppId(sessionParam);
        if (MscRecognizer.getStatus(this) != EngineStatus.INITED) {
            lastMessage = "beginRecognize-mStatus=" + MscRecognizer.getStatus(this);
            Logger2.debug("SPEECH_MscRecognizer", lastMessage);
            if (listener != null) {
                listener.onError(801007);
            }
            return;
        }
        if (two == null) {
            // A null second argument becomes a string holding one NUL character, so item.arg is
            // never null.
            two = "\0";
        }
        if (messageThread == null) {
            lastMessage = "beginRecognize-mMessageProcess=null";
            Logger2.debug("SPEECH_MscRecognizer", lastMessage);
            if (listener != null) {
                listener.onError(801008);
            }
        } else {
            // 根据识别类型选择引擎
            if (msc == MscType.evaluate) {
                // Only MscType.evaluate selects the evaluation engine; every other value, null
                // included, selects the default engine.
                currentEngine = evaluateEngine;
            } else {
                currentEngine = defaultEngine;
            }
            Logger2.debug("SPEECH_MscRecognizer", "beginRecognize type=" + currentEngine);
            // Per-session state is reset and status set to SESSBEGIN before queueing; if queueing
            // fails, status is put back to INITED so a new session can be tried.
            this.sampleRate = sampleRate;
            sessionEnded = false;
            lastMessage = null;
            setStatus(EngineStatus.SESSBEGIN);
            MessageItem item = new MessageItem(this, (byte) 0);
            item.type = MessageType.SESSBEGIN;
            item.data = one;
            item.arg  = two;
            if (!messageThread.enqueue(item)) {
                lastMessage = "beginRecognize-AddMessage failure";
                Logger2.debug("SPEECH_MscRecognizer", lastMessage);
                if (listener != null) {
                    listener.onError(801006);
                }
                setStatus(EngineStatus.INITED);
            }
            // Runs whether or not queueing succeeded, replacing any abort type left by an earlier
            // abortRecognize.
            messageThread.setAbortType(0);
        }
    }

    /**
     * @see SpeechRecognizer#abortRecognize(int)
     */
    @Override
    public final synchronized void abortRecognize(int abortType) {
        // In INITED or ABORT this does nothing, so a second abort, or one with no session, is
        // ignored without a callback.
        if (MscRecognizer.getStatus(this) != EngineStatus.INITED && MscRecognizer.getStatus(this) != EngineStatus.ABORT) {
            if (messageThread == null) {
                lastMessage = "abortRecognize-mMessageProcess=null";
                Logger2.debug("SPEECH_MscRecognizer", lastMessage);
                if (listener != null) {
                    listener.onError(801008);
                }
                return;
            } else {
                messageThread.clearQueue();
                messageThread.setAbortType(abortType);
                setStatus(EngineStatus.ABORT);
                MessageItem msgIte = new MessageItem(this, (byte) 0);
                msgIte.type = MessageType.ABORT;
                if (!messageThread.enqueue(msgIte)) {
                    lastMessage = "abortRecognize-AddMessage failure";
                    Logger2.debug("SPEECH_MscRecognizer", lastMessage);
                    if (listener != null) {
                        listener.onError(801006);
                    }
                    setStatus(EngineStatus.INITED);
                }
            }
        }
    }

    /**
     * @see SpeechRecognizer#stopRecognize()
     */
    @Override
    public final synchronized void stopRecognize() {
        // The stop time is recorded before the status check, so a stop call that is then ignored
        // still overwrites app_stop.
        stats.stopTiming();
        Logger2.debug("SPEECH_MscRecognizer", "stopRecognize-mStatus=" + getStatus());
        // Only an active session can be stopped; after an abort, status is ABORT and the call
        // returns here.
        if (getStatus() != EngineStatus.SESSBEGIN) {
            return;
        }
        if (messageThread == null) {
            lastMessage = "stopRecognize-mMessageProcess=null";
            Logger2.debug("SPEECH_MscRecognizer", lastMessage);
            if (listener != null) {
                listener.onError(801008);
                return;
            } else {
                return;
            }
        } else {
            // AUDIOEND is set before queueing, so later writeAudio calls are dropped because
            // status is no longer SESSBEGIN.
            setStatus(EngineStatus.AUDIOEND);
            MessageItem msgIte = new MessageItem(this, (byte) 0);
            msgIte.type = MessageType.AUDIOEND;
            if (!messageThread.enqueue(msgIte)) {
                lastMessage = "stopRecognize-AddMessage failure";
                Logger2.debug("SPEECH_MscRecognizer", lastMessage);
                if (listener != null) {
                    listener.onError(801006);
                }
                setStatus(EngineStatus.INITED);
            }
        }
    }

}
