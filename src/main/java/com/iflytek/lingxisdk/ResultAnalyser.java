/*
 * Turns raw recognizer result bytes into RecognizerResult objects tagged with the focus set
 * through setMscFocus. getMscResults decodes the bytes as UTF-8 and wraps the text via
 * buildResult. It then keeps the result in the static lastResult and appends it to the caller's
 * list.
 */
package com.iflytek.lingxisdk;

import com.iflytek.base.speech.interfaces.IResultsAnalyser;
import com.iflytek.base.speech.interfaces.RecognizerResult;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ResultAnalyser implements IResultsAnalyser {

	public static RecognizerResult lastResult;
	protected String focus;

	public ResultAnalyser() {
	}

	@Override
	public void setMscFocus(String focus) {
		this.focus = focus;
	}

	@Override
	public int getMscResults(byte[] result, List<RecognizerResult> desResult) {
		if (result == null || desResult == null) {
			Logger2.error("ViaFly_ActionAnalyser",
					"getMscResults result or desResult null.");
			return 0;
		}
		try {
			final String res_string = new String(result, "UTF-8");
			RecognizerResult rst_result;
			Logger2.error("ViaFly_ActionAnalyser", "getMscResults result  "
					+ res_string);
			rst_result = buildResult(res_string);
			if (rst_result != null) {
				lastResult = rst_result;
				desResult.add(rst_result);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 0;
		}
		// Returns the size of the whole list, so entries already in desResult are counted too;
		// null inputs and decoding failures return 0.
		return desResult.size();
	}

	private RecognizerResult buildResult(String xmlString) {
		if (xmlString == null) {
			xmlString = "";
		}
		return new RecognizerResult("1.0", 0, 16, focus,
				"", xmlString);
	}
}
