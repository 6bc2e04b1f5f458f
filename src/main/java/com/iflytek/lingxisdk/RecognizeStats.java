/*
 * Collects timings for one recognition session. startTiming fixes a base from elapsedRealtime, and
 * each mark method stores the milliseconds since that base as an int, while the set methods store
 * caller-supplied positions, ids and the stop type. Every timestamp and position starts at -1, and
 * toJson leaves out any that are still negative, so only events that happened appear. Some marks
 * keep only the first occurrence, others the latest, and the paired ones keep both. The two
 * audio-wait lists are guarded by a lock on one of them, which recordAudioWait and toJson share.
 */
package com.iflytek.lingxisdk;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别过程中的统计数据记录。
 * 记录单次语音识别流程各过程相对开始计时的时间，
 * 并可导出为JSON格式的汇总字符串。
 */
public final class RecognizeStats {

    /**
     * Skips null arguments and empty lists, so no empty array is written. Elements are cast to
     * Integer, so the lists must hold only Integers. Example: times 120 and 160 give
     * "vad_auwt":[120,160].
     */
    private static void putIntList(JSONObject json, String name, ArrayList values) {
        try {
            int i, count;
            if (json == null || name == null || values == null || values.size() <= 0)
                return;
            JSONArray jarray = new JSONArray();
            for (i = 0, count = values.size(); i < count; ++i) {
                jarray.put(((Integer)values.get(i)).intValue());
            }
            json.put(name, jarray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /** 语音识别的调用类型 */
    private int mode = -1;
    /** 调用方的应用标识 */
    private String callerAppId = null;
    /** 语音识别的会话ID */
    private String sessionId = null;
    /** 自定义扩展字段 */
    private String extraInfo = null;
    /** 每次recordAudioWait调用时相对开始计时的时间列表 */
    private ArrayList vadAuWaitTimes = new ArrayList();
    /** 每次recordAudioWait调用时记录的数据长度列表 */
    private ArrayList vadAuWaitLengths = new ArrayList();
    /** SSB请求时的时间戳记录 */
    private int ssbMs = -1;
    /** 收到停止识别调用时的时间戳记录 */
    private int stopMs = -1;
    /** 第一次发送音频数据时的客户端时间戳记录 */
    private int firstAudioMs = -1;
    /** 最后一次发送音频数据时的客户端时间戳记录 */
    private int lastAudioMs = -1;
    /** 第一次来听写结果回调时的客户端时间戳记录 */
    private int firstResultMs = -1;
    /** 最后一次来听写结果回调时的客户端时间戳记录 */
    private int lastResultMs = -1;
    /** 系统录音设备的启动开始时间戳记录 */
    private int recOpenMs = -1;
    /** 系统录音设备准备就绪的时间戳记录 */
    private int recReadyMs = -1;
    /** 第一次系统录音设备工作时记录的时间戳记录 */
    private int recStartMs = -1;
    /** 最后一次系统录音设备关闭时的时间戳记录 */
    private int recCloseMs = -1;
    /** 客户端停止识别的状态记录 */
    private int userStop = 0;
    /** 第一次获取到VAD模块音频数据时的客户端时间戳记录 */
    private int vadFirstAudioMs = -1;
    /** 最后一次获取到VAD模块音频数据时的客户端时间戳记录 */
    private int vadLastAudioMs = -1;
    /** 第一次调用recordAudioWait时的时间戳记录 */
    private int vadFirstSpeechMs = -1;
    /** 最后一次调用recordAudioWait时的时间戳记录 */
    private int vadEndSpeechMs = -1;
    /** 客户端UI第一次显示听写结果文本的客户端时间戳记录 */
    private int uiFirstResultMs = -1;
    /** 客户端UI最后一次显示听写结果文本的客户端时间戳记录 */
    private int uiLastResultMs = -1;
    /** VAD处理的音量峰值位置 */
    private int vadVolumePos = -1;
    /** 检测到VAD的头点 */
    private int vadStartPos = -1;
    /** 检测到VAD的尾点 */
    private int vadEndPos = -1;
    /** 启动计时时的时间戳基准，各事件均记录与其的相对时间 */
    private long startMillis;
    /** 启动计时时的系统时间 */
    private String startTime;
    /** 识别结果结束标志 */
    private boolean finished;

    /**
     * @param mode 语音识别调用类型
     */
    public RecognizeStats(int mode) {
        // Only the mode is set here; if the marks run before startTiming, they measure from a
        // startMillis of 0, that is, from boot.
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }

    /**
     * @param user 停止识别的方式
     */
    protected final void setUserStop(int user) {
        this.userStop = user;
    }

    /**
     * 设置识别过程中检测到的VAD位置
     */
    protected final void setVadPositions(int volumePos, int startPos, int endPos) {
        // The three positions are replaced together; toJson leaves out any that are negative.
        this.vadVolumePos = volumePos;
        this.vadStartPos = startPos;
        this.vadEndPos = endPos;
    }

    /**
     * @param caller 调用方的应用标识
     */
    protected final void setCallerAppId(String caller) {
        // MscRecognizer passes the appId it got in initialize; a null id leaves app_caller_appid
        // out of the JSON.
        this.callerAppId = caller;
    }

    public final String getSessionId() {
        return sessionId;
    }

    protected final void recordAudioWait(int length) {
        // Example: a call 1500 ms after startTiming stores 1500; the int cast holds spans up to
        // about 24 days.
        int elapsed = (int)(SystemClock.elapsedRealtime() - startMillis);
        // Both lists are appended under the same lock that toJson takes, so entry i of each list
        // always comes from the same call.
        synchronized(vadAuWaitTimes) {
            vadAuWaitTimes.add(Integer.valueOf(elapsed));
            vadAuWaitLengths.add(Integer.valueOf(length));
        }
        // The first call fixes vad_fos; every call moves vad_eos.
        if (vadFirstSpeechMs < 0) {
            vadFirstSpeechMs = elapsed;
        }
        vadEndSpeechMs = elapsed;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final void setExtraInfo(String extra) {
        this.extraInfo = extra;
    }

    /**
     * 标记语音识别启动的时间戳，后续检测数据都会与这个记录进行相减运算，<br/>
     * 因此，对于复用的实例要注意正确的多次调用标记匹配。
     */
    protected final void startTiming() {
        startMillis = SystemClock.elapsedRealtime();
        // The wall-clock string is only for display as app_start; all durations use the
        // elapsedRealtime base, which wall-clock changes do not shift.
        startTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss SSS", Locale.getDefault()).format(new Date());
    }

    /**
     * 记录接收到调用方stopRecognize调用的时间戳
     */
    protected final void stopTiming() {
        // Each call overwrites the stop time.
        this.stopMs = (int)(SystemClock.elapsedRealtime() - startMillis);
    }

    /**
     * 记录发起SSB请求时的时间戳
     */
    public final void markSsb() {
        ssbMs = (int)(SystemClock.elapsedRealtime() - startMillis);
    }

    /**
     * 记录第一次发送音频数据的时间戳
     */
    public final void markFirstAudio() {
        // Only the first call counts, while markLastAudio overwrites on every call.
        if (firstAudioMs < 0) {
            firstAudioMs = (int) (SystemClock.elapsedRealtime() - startMillis);
        }
    }

    /**
     * 记录最后一次发送音频数据的时间戳
     */
    public final void markLastAudio() {
        lastAudioMs = (int)(SystemClock.elapsedRealtime() - startMillis);
    }

    /**
     * 记录识别结果返回的时间戳，并置结束标志
     */
    public final void markFinished() {
        // A first result fixes both times; later calls move only the last one. finished is never
        // cleared within an instance.
        int timestamp = (int)(SystemClock.elapsedRealtime() - startMillis);
        if (firstResultMs < 0)
            firstResultMs = timestamp;
        lastResultMs = timestamp;
        finished = true;
    }

    public final boolean isFinished() {
        return finished;
    }

    protected final void markRecOpen() {
        // Open, ready and close keep the latest time, so a reopened recorder overwrites them.
        recOpenMs = (int)(SystemClock.elapsedRealtime() - startMillis);
    }

    protected final void markRecReady() {
        recReadyMs = (int)(SystemClock.elapsedRealtime() - startMillis);
    }

    protected final void markRecStart() {
        // Keeps only the first start, unlike open, ready and close.
        if (recStartMs < 0) {
            recStartMs = (int) (SystemClock.elapsedRealtime() - startMillis);
        }
    }

    protected final void markRecClose() {
        recCloseMs = (int)(SystemClock.elapsedRealtime() - startMillis);
    }

    protected final void markVadEnd() {
        int timestamp = (int)(SystemClock.elapsedRealtime() - startMillis);
        // Same first-and-latest pattern as markFinished, without a flag.
        if (vadFirstAudioMs < 0)
            vadFirstAudioMs = timestamp;
        vadLastAudioMs = timestamp;
    }

    protected final void markUiFirstResult() {
        if (uiFirstResultMs < 0) {
            uiFirstResultMs = (int) (SystemClock.elapsedRealtime() - startMillis);
        }
    }

    protected final void markUiLastResult() {
        uiLastResultMs = (int)(SystemClock.elapsedRealtime() - startMillis);
        // If no first result was marked, the first is set to this one, so a single call gives
        // ui_frs and ui_lrs the same value.
        if (uiFirstResultMs < 0) {
            uiFirstResultMs = uiLastResultMs;
        }
    }

    /**
     * Writes each field that is set, in a fixed order, under short keys; a JSONException on one
     * key is printed and the rest still go in. Example: an ssbMs of 35 gives "app_ssb":35.
     */
    public final String toJson() {
        JSONObject stats = new JSONObject();
        if (callerAppId != null) {
            try {
                stats.put("app_caller_appid", callerAppId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (ssbMs >= 0) {
            try {
                stats.put("app_ssb", ssbMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (startTime != null) {
            try {
                stats.put("app_start", startTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (stopMs >= 0) {
            try {
                stats.put("app_stop", stopMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (firstAudioMs >= 0) {
            try {
                stats.put("app_fau", firstAudioMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (lastAudioMs >= 0) {
            try {
                stats.put("app_lau", lastAudioMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (firstResultMs >= 0) {
            try {
                stats.put("app_frs", firstResultMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (lastResultMs >= 0) {
            try {
                stats.put("app_lrs", lastResultMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (recOpenMs >= 0) {
            try {
                stats.put("rec_open", recOpenMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (recReadyMs >= 0) {
            try {
                stats.put("rec_ready", recReadyMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (recStartMs >= 0) {
            try {
                stats.put("rec_start", recStartMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (recCloseMs >= 0) {
            try {
                stats.put("rec_close", recCloseMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // userStop has no unset value, so rec_ustop is always written, as a string: 2 gives
        // "rec_ustop":"2".
        String temp = "" + userStop;
        if (temp != null) {
            try {
                stats.put("rec_ustop", temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (vadFirstAudioMs >= 0) {
            try {
                stats.put("vad_fau", vadFirstAudioMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (vadLastAudioMs >= 0) {
            try {
                stats.put("vad_lau", vadLastAudioMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (vadFirstSpeechMs >= 0) {
            try {
                stats.put("vad_fos", vadFirstSpeechMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (vadEndSpeechMs >= 0) {
            try {
                stats.put("vad_eos", vadEndSpeechMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Takes the list lock so the two lists are read as a matching pair.
        synchronized(vadAuWaitTimes) {
            putIntList(stats, "vad_auwt", vadAuWaitTimes);
            putIntList(stats, "vad_auwl", vadAuWaitLengths);
        }
        if (uiFirstResultMs >= 0) {
            try {
                stats.put("ui_frs", uiFirstResultMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (uiLastResultMs >= 0) {
            try {
                stats.put("ui_lrs", uiLastResultMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Zero is a valid position and is written; only negatives are left out.
        if (vadVolumePos >= 0) {
            try {
                stats.put("vad_vpos", vadVolumePos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (vadStartPos >= 0) {
            try {
                stats.put("vad_spos", vadStartPos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (vadEndPos >= 0) {
            try {
                stats.put("vad_epos", vadEndPos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Mode, session id and extra info are not part of the output; an instance with nothing
        // marked yields {"rec_ustop":"0"}.
        return stats.toString();
    }

}
