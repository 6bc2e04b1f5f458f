package com.zalritix.istouch.framework.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an XML document on its own thread and reports it to a ParseListener: startDocument,
 * startFlag/text/endFlag per tag, endDocument. The input is a URL (http GET) or the document itself
 * (text starting with "<"). A failure to read or parse ends with haveError(ERROR_URL) instead of
 * endDocument.
 */
public class ParseThread extends Thread {

	private final long mDelay;
	private final ParseListener mListener;
	private final String mInput;

	public ParseThread(long delay, ParseListener listener, String input) {
		mDelay = delay;
		mListener = listener;
		mInput = input;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			if (mDelay > 0) {
				Thread.sleep(mDelay);
			}
			XmlPullParser parser = Xml.newPullParser();
			if (mInput.trim().startsWith("<")) {
				parser.setInput(new StringReader(mInput));
			} else {
				conn = (HttpURLConnection) new URL(mInput).openConnection();
				InputStream in = conn.getInputStream();
				parser.setInput(in, "UTF-8");
			}
			parse(parser);
		} catch (Exception e) {
			e.printStackTrace();
			mListener.haveError(ParseError.ERROR_URL);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void parse(XmlPullParser parser) throws Exception {
		mListener.startDocument();
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (isInterrupted()) {
				return;
			}
			if (type == XmlPullParser.START_TAG) {
				Map<String, String> attrs = new HashMap<String, String>();
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
				}
				mListener.startFlag(parser.getName(), attrs);
			} else if (type == XmlPullParser.TEXT) {
				String text = parser.getText();
				if (text != null && text.trim().length() > 0) {
					mListener.text(text.trim());
				}
			} else if (type == XmlPullParser.END_TAG) {
				mListener.endFlag(parser.getName());
			}
		}
		mListener.endDocument();
	}
}
