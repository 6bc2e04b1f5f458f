package com.jx.cmcc.ict.ibelieve.util.xml;

/**
 * Request bodies of the mail server's XML interface: a requestdata element with one child per
 * parameter (the reply comes as responsedata).
 */
public class CreateXML {

	public static String createXml(String requestMethod, String timestamp, String returnFormat, String appKey,
			String version, String sign, String signMethod, String uid) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<requestdata>");
		element(sb, "request_method", requestMethod);
		element(sb, "timestamp", timestamp);
		element(sb, "return_format", returnFormat);
		element(sb, "app_key", appKey);
		element(sb, "version", version);
		element(sb, "sign", sign);
		element(sb, "sign_method", signMethod);
		element(sb, "UID", uid);
		sb.append("</requestdata>");
		return sb.toString();
	}

	private static void element(StringBuilder sb, String name, String value) {
		String v = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		sb.append('<').append(name).append('>').append(v).append("</").append(name).append('>');
	}
}
