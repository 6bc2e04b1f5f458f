package com.zalritix.istouch.client.screenmoving.filter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds words of a list (one word a line, UTF-8) in chat text, through a tree of characters.
 * matchType 1 stops at the shortest word found, 2 goes on to the longest.
 */
public class SensitivewordFilter {

	public static final int MIN_MATCH_TYPE = 1;
	public static final int MAX_MATCH_TYPE = 2;

	private static final String END = "isEnd";

	private final Map<Object, Object> words = new HashMap<Object, Object>();

	public SensitivewordFilter(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				add(line.trim());
			}
		} finally {
			reader.close();
		}
	}

	@SuppressWarnings("unchecked")
	private void add(String word) {
		if (word.length() == 0) {
			return;
		}
		Map<Object, Object> node = words;
		for (int i = 0; i < word.length(); i++) {
			Character c = word.charAt(i);
			Map<Object, Object> next = (Map<Object, Object>) node.get(c);
			if (next == null) {
				next = new HashMap<Object, Object>();
				node.put(c, next);
			}
			node = next;
		}
		node.put(END, Boolean.TRUE);
	}

	public boolean isContaintSensitiveWord(String txt, int matchType) {
		for (int i = 0; i < txt.length(); i++) {
			if (checkSensitiveWord(txt, i, matchType) > 0) {
				return true;
			}
		}
		return false;
	}

	/** The length of the word found at beginIndex, or 0. */
	@SuppressWarnings("unchecked")
	public int checkSensitiveWord(String txt, int beginIndex, int matchType) {
		int found = 0;
		Map<Object, Object> node = words;
		for (int i = beginIndex; i < txt.length(); i++) {
			node = (Map<Object, Object>) node.get(txt.charAt(i));
			if (node == null) {
				break;
			}
			if (node.containsKey(END)) {
				found = i - beginIndex + 1;
				if (matchType == MIN_MATCH_TYPE) {
					break;
				}
			}
		}
		return found;
	}
}
