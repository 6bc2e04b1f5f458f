/*
 * Stand-in for the video billing SDK: one request: URL, method, headers, query parameters and JSON body.
 */
package cn.valrerex.sdk.common.net;

import java.util.Map;

public class MGHttpRequest {

	private final String url;
	private final MGRequestMethod method;
	private final MGHeader header;
	private final Map<String, String> params;
	private final String body;

	public MGHttpRequest(String url, MGRequestMethod method, MGHeader header, Map<String, String> params, String body) {
		this.url = url;
		this.method = method;
		this.header = header;
		this.params = params;
		this.body = body;
	}

	public String getUrl() {
		return url;
	}

	public MGRequestMethod getMethod() {
		return method;
	}

	public MGHeader getHeader() {
		return header;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getBody() {
		return body;
	}
}
