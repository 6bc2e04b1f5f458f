/*
 * Told by TranslatePresenter to show validated data or an error.
 */
package com.iflytek.lingxisdk;

public interface TranslateView {
    void showError();

    void showResult(TranslateData data);
}
