/* Stand-in for the speech SDK's recognizer (engine not in the tree): hears one recognition session. */
package com.iflytek.base.speech.interfaces;

public interface IRecognizerListener {
	void onRecognizeStarted();

	/** The words heard; empty when none. */
	void onRecognizeResult(String text);

	void onRecognizeAborted();

	/** What the microphone takes in for this session, as words (the stand-in has no audio); empty when none. */
	String getSpokenWords();
}
