/*
 * Receives a text result and progress reports made of a state, an index and a total.
 */
package com.iflytek.lingxisdk;

public interface SpeechCallback {
    void onResult(String result);

    void onProgress(int state, int index, int total);
}
