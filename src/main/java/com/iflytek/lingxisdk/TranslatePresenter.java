/*
 * Drives one translation at a time between a TranslateView and TranslateRequest. translate checks
 * the busy flag and the network before sending; the request callback checks the code, parses the
 * XML text and validates it, then posts either the data or an error to a Handler, and only that
 * Handler updates the view. isRequesting is set when a request goes out and cleared when the
 * Handler handles a result or an error; while it is set, new translate calls only log.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 翻译结果处理
 *
 */
public class TranslatePresenter {
    private final String logTag = "TranslatePresenter";

    private final int msgShowResult = 1;

    private final int msgStart = 2;

    private final int msgError = 3;

    private Context context;

    private TranslateView view;

    private TranslateRequest translateRequest;

    private ResultCallback requestCallback = new ResultCallback() {
        @Override
        public void onResult(int errorCode, Result2 result, long requestId, int type) {
            ViaFlyLog.logInfo(logTag, "onResult:" + result);
            // Only error code 0 with a non-null result counts; the cast assumes a TextResult,
            // whose text is the raw XML response.
            if (result != null && errorCode == 0) {
                String response = ((TextResult) result).getText();
                ViaFlyLog.logInfo(logTag, "onresult response :" + response);
                if (!TextUtils.isEmpty(response)) {
                    TranslateData data = resultParser.parse(response);
                    // Parsed data needs both original and translated text; a null or half-filled
                    // object becomes an error.
                    if (isValidData(data)) {
                        sendResult(data);
                    } else {
                        sendError();
                        ViaFlyLog.logInfo(logTag, "parser result fail");
                    }
                } else {
                    sendError();
                    ViaFlyLog.logInfo(logTag, "response is null:" + errorCode);
                }
            } else {
                sendError();
                ViaFlyLog.logInfo(logTag, "接口请求失败" + errorCode);
            }
        }
    };

    private Handler handler;

    private TranslateResultParser resultParser;

    private boolean isRequesting;

    /**
     * Both result and error clear isRequesting before touching the view, and a null view just
     * drops the update.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case msgShowResult:
                    isRequesting = false;
                    if (null != msg.obj && msg.obj instanceof TranslateData && null != view) {
                        view.showResult((TranslateData) msg.obj);
                    }
                    break;
                case msgError:
                    isRequesting = false;
                    if (null != view) {
                        view.showError();
                    }
                    break;
                case msgStart:
                    ViaFlyLog.logInfo(logTag, "开始调用接口");
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    public TranslatePresenter(TranslateView view, Context context) {
        this.context = context;
        this.view = view;
        translateRequest = new TranslateRequest(context, requestCallback);
        // Handler(Callback) binds to the calling thread's Looper, so the presenter must be built
        // on a thread with a Looper, and all view calls run on that thread.
        handler = new Handler(messageCallback);
        resultParser = new TranslateResultParser();
    }

    public void translate(String words) {
        ViaFlyLog.logInfo(logTag, "queryTranslateInfo");
        requestTranslation(words);
    }

    /**
     * 有网络时发起翻译请求
     *
     * @param text 内容
     */
    private void requestTranslation(String text) {
        // A second call while a request is pending is dropped, not queued.
        if (isRequesting) {
            ViaFlyLog.logInfo(logTag, "正在请求接口");
        } else {
            ViaFlyLog.logInfo(logTag, "开始请求接口前检查");
            // Without network nothing is sent, and the view gets an error.
            if (DeviceUtils.isNetworkAvailable(this.context)) {
                isRequesting = true;
                translateRequest.requestTranslation(text);
            } else {
                ViaFlyLog.logInfo(logTag, "无网络，结束");
                isRequesting = false;
                sendError();
            }
        }
    }

    private void sendResult(TranslateData data) {
        // Message.obtain reuses a pooled message; the data rides in obj and is type-checked again
        // in handleMessage.
        Message msg = Message.obtain();
        msg.what = msgShowResult;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    private void sendError(){
        handler.sendEmptyMessage(msgError);
    }

    /**
     * 检验数据是否有效
     *
     * @param data 数据
     * @return true 有效数据，false无效数据
     */
    private boolean isValidData(TranslateData data) {
        ViaFlyLog.logInfo(logTag, "校验翻译数据");
        boolean isValid = false;
        if (data != null && !TextUtils.isEmpty(data.getOriginal()) && !TextUtils.isEmpty(data.getTranslated())) {
            isValid = true;
            ViaFlyLog.logInfo(logTag, "校验通过");
        } else {
            ViaFlyLog.logInfo(logTag, "校验失败");
        }
        return isValid;
    }

}
