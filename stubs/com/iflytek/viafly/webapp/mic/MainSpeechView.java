/*
 * Stand-in for a missing part of the speech SDK: the microphone bar of the translate screen, a
 * speak button and a cancel button. It follows its recognizer session (idle, recording) and
 * hands the words heard to the speech callback.
 */
package com.iflytek.viafly.webapp.mic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.iflytek.base.speech.interfaces.IRecognizerListener;
import com.iflytek.lingxisdk.SpeechCallback;

public class MainSpeechView extends LinearLayout {
	public enum SpeakButtonState {
		idle, recording
	}

	private final Button speakButton;
	private final Button cancelButton;
	private SpeakButtonState state = SpeakButtonState.idle;
	private SpeechCallback callback;

	private final IRecognizerListener recognizerListener = new IRecognizerListener() {
		@Override
		public void onRecognizeStarted() {
			setState(SpeakButtonState.recording);
		}

		@Override
		public void onRecognizeResult(String text) {
			setState(SpeakButtonState.idle);
			if (callback != null) {
				callback.onResult(text);
			}
		}

		@Override
		public void onRecognizeAborted() {
			setState(SpeakButtonState.idle);
		}
	};

	public MainSpeechView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		speakButton = new Button(context);
		cancelButton = new Button(context);
		cancelButton.setText("Cancel");
		addView(speakButton);
		addView(cancelButton);
		setState(SpeakButtonState.idle);
	}

	public View getSpeakButton() {
		return speakButton;
	}

	public View getCancelButton() {
		return cancelButton;
	}

	public void setSpeechCallback(SpeechCallback callback) {
		this.callback = callback;
	}

	public IRecognizerListener getRecognizerListener() {
		return recognizerListener;
	}

	public SpeakButtonState getSpeakButtonState() {
		return state;
	}

	public void resetSpeakState() {
		setState(SpeakButtonState.idle);
	}

	public void resetState() {
		setState(SpeakButtonState.idle);
	}

	private void setState(SpeakButtonState newState) {
		state = newState;
		speakButton.setText(newState == SpeakButtonState.recording ? "Done" : "Speak");
		cancelButton.setVisibility(newState == SpeakButtonState.recording ? VISIBLE : GONE);
	}
}
