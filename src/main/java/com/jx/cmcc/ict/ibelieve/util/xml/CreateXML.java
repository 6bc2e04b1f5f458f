package com.jx.cmcc.ict.ibelieve.util.xml;

/**
 * Builds the request document of the mail service: one element a parameter, under requestdata
 * (the service answers under responsedata).
 */
public class CreateXML {

	public static String createXml(String requestMethod, String timeStamp, String returnFormat,
			String appKey, String version, String sign, String signMethod, String uid) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><requestdata>");
		element(sb, "request_method", requestMethod);
		element(sb, "timestamp", timeStamp);
		element(sb, "return_format", returnFormat);
		element(sb, "app_key", appKey);
		element(sb, "version", version);
		element(sb, "sign", sign);
		element(sb, "sign_method", signMethod);
		element(sb, "UID", uid);
		return sb.append("</requestdata>").toString();
	}

	private static void element(StringBuilder sb, String name, String value) {
		sb.append('<').append(name).append('>');
		if (value != null) {
			sb.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		sb.append("</").append(name).append('>');
	}
}
