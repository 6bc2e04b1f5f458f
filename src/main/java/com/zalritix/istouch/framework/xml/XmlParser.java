package com.zalritix.istouch.framework.xml;

import com.zalritix.istouch.framework.parser.ParseListener;
import com.zalritix.istouch.framework.parser.ParseThread;

/**
 * The screens' name for ParseThread: fetches the XML at a URL and reports its tags to the listener.
 */
public class XmlParser extends ParseThread {

	public XmlParser(long delay, ParseListener listener, String url) {
		super(delay, listener, url);
	}
}
