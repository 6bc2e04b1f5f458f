/* Stand-in for a missing part of the speech SDK: a cloud answer given as text. */
package com.iflytek.lingxisdk;

public class TextResult implements Result2 {
	private final String text;

	public TextResult(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
