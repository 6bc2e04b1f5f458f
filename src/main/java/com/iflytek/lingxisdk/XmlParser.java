/*
 * Builds an XmlDoc tree from an XML string with the Android pull parser, recursing once per
 * element. A single-entry static cache keyed by the exact string returns the same XmlDoc object
 * for a repeated input, so every caller of that input shares any changes made to it. Parse errors
 * are logged, and the partly built document is returned without being cached.
 */
package com.iflytek.lingxisdk;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 辅助类用xml字符串构造XMLDoc对象。
 */
public class XmlParser {
	/**
	 * 用xml字符串构造XMLDoc对象。
	 * 
	 * @param xml
	 *            xml格式的字符串。
	 * @return 根据xml字符串构造出来的XMLDoc对象。
	 */
	public static XmlDoc parse(String xml) {
		XmlDoc doc = getCached(xml);
		if (doc == null) {
			doc = new XmlDoc();
			XmlPullParser pullParser = Xml.newPullParser();
			try {
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						xml.getBytes());
				pullParser.setInput(inputStream, "utf-8");
				int event = pullParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					// The top-level start tag creates the root. parseChildren consumes events
					// through the matching end tag, so the outer loop only sees what follows the
					// root.
					case XmlPullParser.START_TAG:
						doc.createRoot(pullParser.getName());
						parseChildren(pullParser, doc.getRoot());
						break;
					case XmlPullParser.END_TAG:
						break;
					}
					event = pullParser.next();
				}
				// The document is cached only after the whole input has parsed without error.
				cache(doc, xml);
				inputStream.close();
			} catch (XmlPullParserException e) {
				Logger2.error("XmlParser", "", e);
			} catch (IOException e) {
				Logger2.error("XmlParser", "", e);
			} catch (NullPointerException e) {
				Logger2.error("XmlParser", "", e);
			}
		}
		return doc;
	}

	/**
	 * Only one entry is kept; parsing a different string replaces it.
	 */
	private static String cachedXml = null;
	private static XmlDoc cachedDoc = null;

	private static synchronized void cache(XmlDoc doc, String xml) {
		cachedDoc = doc;
		cachedXml = xml;
	}

	/**
	 * The methods are synchronized so the string and document are read and written as a matching
	 * pair.
	 */
	private static synchronized XmlDoc getCached(String xml) {
		if (cachedXml != null && cachedXml.equals(xml)) {
			return cachedDoc;
		}
		return null;
	}

	/**
	 * Expects the parser to be on the element's start tag. Each nested start tag recurses, and
	 * each call returns positioned on its own end tag. Every text event overwrites the value, so
	 * <a>x<b/>y</a> leaves "y", and whitespace before the closing tag can replace earlier text.
	 */
	private static void parseChildren(XmlPullParser pullParser, XmlElement root)
			throws IOException, XmlPullParserException {
		readAttributes(pullParser, root);
		int tag = pullParser.next();
		while (tag != XmlPullParser.END_TAG) {
			switch (tag) {
			case XmlPullParser.TEXT:
				root.setValue(pullParser.getText());
				break;
			case XmlPullParser.START_TAG:
				parseChildren(pullParser, root.createSubElement(pullParser
						.getName()));
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			tag = pullParser.next();
		}
	}

	private static void readAttributes(XmlPullParser pullParser, XmlElement root) {
		// Attributes are added in document order. A repeated name would replace the earlier value.
		int count = pullParser.getAttributeCount();
		for (int i = 0; i < count; i++) {
			root.addAttribute(pullParser.getAttributeName(i),
					pullParser.getAttributeValue(i));
		}
	}
}
