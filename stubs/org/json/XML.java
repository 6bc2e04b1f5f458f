/*
 * Stand-in for org.json.XML of the json.org library (served, but its jar repeats the platform's
 * org.json classes): turns an XML document into a JSONObject, one key an element; text becomes a
 * number when it reads as one; repeated elements become a JSONArray; attributes become keys.
 */
package org.json;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class XML {

	public static JSONObject toJSONObject(String string) throws JSONException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(string.getBytes(StandardCharsets.UTF_8)));
			JSONObject root = new JSONObject();
			Element e = doc.getDocumentElement();
			add(root, e.getTagName(), value(e));
			return root;
		} catch (JSONException e) {
			throw e;
		} catch (Exception e) {
			throw new JSONException("not XML: " + e.getMessage());
		}
	}

	private static Object value(Element e) throws JSONException {
		JSONObject o = new JSONObject();
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			add(o, attrs.item(i).getNodeName(), scalar(attrs.item(i).getNodeValue()));
		}
		StringBuilder text = new StringBuilder();
		NodeList children = e.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node n = children.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				add(o, ((Element) n).getTagName(), value((Element) n));
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		String t = text.toString().trim();
		if (o.length() == 0) {
			return t.length() == 0 ? "" : scalar(t);
		}
		if (t.length() > 0) {
			o.put("content", scalar(t));
		}
		return o;
	}

	private static void add(JSONObject o, String key, Object value) throws JSONException {
		Object old = o.opt(key);
		if (old == null) {
			o.put(key, value);
		} else if (old instanceof JSONArray) {
			((JSONArray) old).put(value);
		} else {
			o.put(key, new JSONArray().put(old).put(value));
		}
	}

	private static Object scalar(String s) {
		if (s.matches("-?(0|[1-9][0-9]{0,17})")) {
			return Long.valueOf(s);
		}
		if (s.matches("-?[0-9]+\\.[0-9]+")) {
			return Double.valueOf(s);
		}
		return s;
	}
}
