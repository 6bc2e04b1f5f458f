/*
 * Stand-in for the video billing SDK: content type and extra headers of a request.
 */
package cn.valrerex.sdk.common.net;

import java.util.HashMap;
import java.util.Map;

public class MGHeader {

	private final String contentType;
	private final Map<String, String> headers;

	public MGHeader(String contentType) {
		this(contentType, null);
	}

	public MGHeader(String contentType, Map<String, String> headers) {
		this.contentType = contentType;
		this.headers = headers == null ? new HashMap<String, String>() : headers;
	}

	public String getContentType() {
		return contentType;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}
}
