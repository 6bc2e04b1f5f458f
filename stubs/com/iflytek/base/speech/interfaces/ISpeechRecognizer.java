/* Stand-in for the speech SDK's recognizer (engine not in the tree): one session per listener. */
package com.iflytek.base.speech.interfaces;

import android.content.Intent;

public interface ISpeechRecognizer {
	void startRecognize(Intent params, IRecognizerListener listener);

	void stopRecognize(IRecognizerListener listener);

	void abortRecognize(IRecognizerListener listener);

	boolean isRecognizing(IRecognizerListener listener);
}
