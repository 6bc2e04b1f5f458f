/*
 * Holds one source text and its translation, filled by TranslateResultParser and accepted by
 * TranslatePresenter only when both are non-empty.
 */
package com.iflytek.lingxisdk;

/**
 * 简单的翻译数据
 *
 */
public class TranslateData {
    private final String typeName = "TranslateData";

    private String original;
    private String translated;

    public TranslateData() {
    }

    /**
     * 获取原文
     *
     * @return 原文
     */
    public String getOriginal() {
        return this.original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    /**
     * 获取译文
     *
     * @return 译文
     */
    public String getTranslated() {
        return this.translated;
    }

    public void setTranslated(String translated) {
        this.translated = translated;
    }

    /**
     * For original hi and translated 嗨 this gives TranslateData{original='hi', translated='嗨'};
     * null fields print as null.
     */
    public String toString() {
        return "TranslateData{original=\'" + this.original + '\'' + ", translated=\'" + this.translated + '\'' + '}';
    }
}
