/*
 * Stand-in for the speech SDK's recognizer factory. The speech engine (native library and its
 * cloud) can't be had: the recognizer keeps its sessions and hears the words its listener's
 * microphone takes in. A session that starts with words heard ends with them at once (the end of
 * speech); one without listens until it is stopped, then gives what it heard by then (empty when
 * none); an aborted one reports the abort.
 */
package com.iflytek.base.speech.factory;

import android.content.Context;
import android.content.Intent;

import com.iflytek.base.speech.interfaces.IRecognizerListener;
import com.iflytek.base.speech.interfaces.ISpeechRecognizer;

import java.util.HashSet;
import java.util.Set;

public class SpeechFactory {

	public static ISpeechRecognizer createSpeechRecognizer(Context context) {
		return new ISpeechRecognizer() {
			private final Set<IRecognizerListener> sessions = new HashSet<IRecognizerListener>();

			@Override
			public synchronized void startRecognize(Intent params, IRecognizerListener listener) {
				if (listener != null && sessions.add(listener)) {
					listener.onRecognizeStarted();
					if (!listener.getSpokenWords().isEmpty()) {
						stopRecognize(listener);
					}
				}
			}

			@Override
			public synchronized void stopRecognize(IRecognizerListener listener) {
				if (sessions.remove(listener)) {
					listener.onRecognizeResult(listener.getSpokenWords());
				}
			}

			@Override
			public synchronized void abortRecognize(IRecognizerListener listener) {
				if (sessions.remove(listener)) {
					listener.onRecognizeAborted();
				}
			}

			@Override
			public synchronized boolean isRecognizing(IRecognizerListener listener) {
				return sessions.contains(listener);
			}
		};
	}
}
