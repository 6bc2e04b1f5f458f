/*
 * Builds the XML parameters for an online translation and hands them to BaseRequest.request, which
 * returns the request id. The endpoint is the server URL with 9994 appended, and the direction
 * comes from TranslateModeStore.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

import com.iflytek.viafly.webapp.translate.TranslateMode;

/**
 * 翻译结果请求
 */
public class TranslateRequest extends BaseRequest {
    private final String logTag = "TranslateHelper";

    public final String vascnName = "translation";

    public TranslateRequest(Context context, ResultCallback callback) {
        super(context, ServerUrl.getUrl() + "9994", callback);
    }

    /**
     * 在线翻译请求
     *
     * @param words 待翻译内容
     * @return 请求ID
     */
    public long requestTranslation(String words) {
        long requestId = 0;
        // Resulting shape: a param element holding text, vascn, vatranslatesrc and vatranslatetgt
        // children in that order.
        XmlElement paramEle = new XmlElement("param");
        XmlElement textEle = new XmlElement("text");
        textEle.setValue(words);
        paramEle.addSubElement(textEle);

        XmlElement vascnEle = new XmlElement("vascn");
        vascnEle.setValue("translation");
        paramEle.addSubElement(vascnEle);
        // 默认中译英
        String fromLang = null;
        String toLang = null;
        TranslateMode translateMode = TranslateModeStore.getMode();
        // A stored mode is only read; when none is stored, CnToEn is saved so later calls see the
        // same default. A mode other than the two checked leaves both languages null.
        if (null != translateMode) {
            if (TranslateMode.CnToEn == translateMode) {
                fromLang = "中";
                toLang = "英";
            } else if (TranslateMode.EnToCn == translateMode) {
                fromLang = "英";
                toLang = "中";
            }
        } else {
            TranslateModeStore.setMode(TranslateMode.CnToEn);
            fromLang = "中";
            toLang = "英";
        }

        XmlElement fromLangEle = new XmlElement("vatranslatesrc");
        fromLangEle.setValue(fromLang);
        paramEle.addSubElement(fromLangEle);

        XmlElement toLangEle = new XmlElement("vatranslatetgt");
        toLangEle.setValue(toLang);
        paramEle.addSubElement(toLangEle);

        requestId = request("text_search_new", 9994, paramEle);
        return requestId;
    }
}
