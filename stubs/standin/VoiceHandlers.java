/*
 * Stand-in of the speech SDK's translate server (speech.url + "9994"): reads the posted
 * <request><param><text>, <vatranslatesrc>, <vatranslatetgt> and translates the text CN<->EN from
 * the small word list it holds (longest match first; what the list lacks stays as given), answering
 * <response><error_code>000000</error_code><focus>translation</focus><result><object><original>
 * <translated> as the SDK's TranslateResultParser reads it.
 */
package standin;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

class VoiceHandlers {

	private static final String[][] WORDS = {
			{"很高兴认识你", "nice to meet you"}, {"早上好", "good morning"}, {"晚上好", "good evening"},
			{"谢谢", "thank you"}, {"你好", "hello"}, {"再见", "goodbye"}, {"多少钱", "how much"},
			{"机场", "airport"}, {"酒店", "hotel"}, {"火车站", "railway station"}, {"在哪里", "where is"},
			{"我", "I"}, {"你", "you"}, {"是", "am"}, {"朋友", "friend"}, {"水", "water"},
			{"咖啡", "coffee"}, {"请", "please"}, {"帮助", "help"}, {"今天", "today"}};

	static void register(final MsgPortStandIn s) {
		s.onText("/speech/9994", r -> {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(r.body));
			String text = value(doc, "text");
			boolean toCn = "英".equals(value(doc, "vatranslatesrc"));
			String translated = toCn ? toChinese(text) : toEnglish(text);
			s.note("translate " + text + " -> " + translated);
			return "<response><error_code>000000</error_code><focus>translation</focus><result><object>"
					+ "<original>" + escape(text) + "</original><translated>" + escape(translated)
					+ "</translated></object></result></response>";
		});
	}

	private static String value(Document doc, String tag) {
		return doc.getElementsByTagName(tag).getLength() == 0 ? ""
				: doc.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	private static String toEnglish(String text) {
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			String[] hit = null;
			for (String[] w : WORDS) {
				if (text.startsWith(w[0], i) && (hit == null || w[0].length() > hit[0].length())) {
					hit = w;
				}
			}
			String piece = hit == null ? text.substring(i, i + 1) : hit[1];
			if (out.length() > 0 && hit != null && out.charAt(out.length() - 1) != ' ') {
				out.append(' ');
			}
			out.append(piece);
			if (hit != null) {
				out.append(' ');
			}
			i += hit == null ? 1 : hit[0].length();
		}
		return out.toString().trim();
	}

	private static String toChinese(String text) {
		Map<String, String> back = new LinkedHashMap<>();
		for (String[] w : WORDS) {
			back.put(w[1].toLowerCase(), w[0]);
		}
		String[] words = text.toLowerCase().replaceAll("[^a-z' ]", " ").trim().split("\\s+");
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < words.length) {
			int n = Math.min(4, words.length - i);
			for (; n > 0; n--) {
				String key = String.join(" ", java.util.Arrays.copyOfRange(words, i, i + n));
				if (back.containsKey(key)) {
					out.append(back.get(key));
					break;
				}
			}
			if (n == 0) {
				out.append(words[i]);
				n = 1;
			}
			i += n;
		}
		return out.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
