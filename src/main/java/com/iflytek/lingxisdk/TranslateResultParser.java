/*
 * Reads a translation response XML into TranslateData, or returns null when the document, its
 * root, the status code or the focus is wrong. Checks run in order: error_code, then focus, then
 * result and object, and a check whose element is absent is skipped. Only the first element of
 * each name is used.
 */
package com.iflytek.lingxisdk;

import java.util.List;

/**
 * 翻译解析器
 *
 */
public class TranslateResultParser {
    private final String logTag = "TranslateResultParser";

    private final String errorCodeKey = "error_code";
    private final String resultKey = "result";
    private final String focusKey = "focus";
    private final String objectKey = "object";
    private final String originalKey = "original";
    private final String translatedKey = "translated";

    public TranslateResultParser() {
    }

    public TranslateData parse(String text) {
        TranslateData data = null;
        XmlDoc doc = XmlParser.parse(text);
        if (doc == null) {
            ViaFlyLog.logInfo(logTag, "parse doc is null");
            return data;
        }
        XmlElement rootEle = doc.getRoot();
        if (rootEle == null) {
            ViaFlyLog.logInfo(logTag, "parse biz result fail");
            return data;
        }
        //解析请求结果码
        List<XmlElement> errorElements = rootEle.getSubElementList(errorCodeKey);
        // A present code must equal 000000; e.g. 000001 ends parsing with null, while a missing
        // error_code lets parsing go on.
        if (hasElements(errorElements)) {
            String errCode = errorElements.get(0).getValue();
            if (!"000000".equals(errCode)) {
                ViaFlyLog.logInfo(logTag, "parse code fail");
                return data;
            }
        }
        //校验focus
        List<XmlElement> focusElements = rootEle.getSubElementList(focusKey);
        // A present focus must read translation; any other value yields null.
        if (hasElements(focusElements)) {
            String focus = focusElements.get(0).getValue();
            if (!"translation".equals(focus)) {
                ViaFlyLog.logInfo(logTag, "parse focus fail");
                return data;
            }
        }
        List<XmlElement> resultElements = rootEle.getSubElementList(resultKey);
        // Data exists only when result contains an object; original and translated are then set
        // one by one and may stay null, which TranslatePresenter's validation rejects.
        if (hasElements(resultElements)) {
            //对象
            List<XmlElement> objectElements = resultElements.get(0).getSubElementList(objectKey);
            if (hasElements(objectElements)) {
                data = new TranslateData();
                //原文
                List<XmlElement> originalElements = objectElements.get(0).getSubElementList(originalKey);
                if (hasElements(originalElements)) {
                    data.setOriginal(originalElements.get(0).getValue());
                }
                //译文
                List<XmlElement> translatedElements = objectElements.get(0).getSubElementList(translatedKey);
                if (hasElements(translatedElements)) {
                    data.setTranslated(translatedElements.get(0).getValue());
                }
            }
        }
        return data;
    }

    //是否有子节点
    private boolean hasElements(List<XmlElement> elements) {
        // Treats null and empty lists alike, so a missing tag and an empty match are the same
        // case.
        boolean haveChild = false;
        if (elements != null && elements.size() > 0) {
            haveChild = true;
        }
        return haveChild;
    }
}
