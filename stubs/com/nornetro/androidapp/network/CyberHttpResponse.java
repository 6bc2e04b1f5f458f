/* Stand-in for a missing part of the bundled app framework: one HTTP reply as CyberHttpConnection reads it. */
package com.nornetro.androidapp.network;

import org.apache.http.client.CookieStore;

public class CyberHttpResponse {
	private int respCode;
	private String respMessage;
	private String httpVer;
	private String contentType;
	private String contentEncoding;
	private CookieStore cookie;
	private byte[] content;

	public int getRespCode() {
		return respCode;
	}

	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public void setHttpVer(String httpVer) {
		this.httpVer = httpVer;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setContentEncoding(String contentEncoding) {
		this.contentEncoding = contentEncoding;
	}

	public CookieStore getCookie() {
		return cookie;
	}

	public void setCookie(CookieStore cookie) {
		this.cookie = cookie;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
