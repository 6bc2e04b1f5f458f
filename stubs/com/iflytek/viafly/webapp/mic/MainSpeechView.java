/*
 * Stand-in for a missing part of the speech SDK: the microphone bar of the translate screen, a
 * field, a speak button and a cancel button. The field stands in for the microphone: the words
 * typed in it are what the recognizer hears. It follows its recognizer session (idle, recording)
 * and hands the words heard to the speech callback.
 */
package com.iflytek.viafly.webapp.mic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.base.speech.interfaces.IRecognizerListener;
import com.iflytek.lingxisdk.SpeechCallback;
import com.jx.cmcc.ict.ibelieve.R;

public class MainSpeechView extends LinearLayout {
	public enum SpeakButtonState {
		idle, recording
	}

	private final EditText wordsField;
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

		@Override
		public String getSpokenWords() {
			return wordsField.getText().toString().trim();
		}
	};

	public MainSpeechView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		wordsField = new EditText(context);
		wordsField.setHint(R.string.voice_spoken_words_hint);
		speakButton = new Button(context);
		cancelButton = new Button(context);
		cancelButton.setText("Cancel");
		addView(wordsField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(speakButton);
		addView(cancelButton);
		setState(SpeakButtonState.idle);
	}

	public EditText getWordsField() {
		return wordsField;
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
