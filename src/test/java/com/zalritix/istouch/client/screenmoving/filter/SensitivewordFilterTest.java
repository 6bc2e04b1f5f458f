package com.zalritix.istouch.client.screenmoving.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class SensitivewordFilterTest {

	private static SensitivewordFilter filter(String words) throws Exception {
		return new SensitivewordFilter(new ByteArrayInputStream(words.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void findsListedWordsAnywhereInTheText() throws Exception {
		SensitivewordFilter f = filter("spam\nfake prize\n");
		assertTrue(f.isContaintSensitiveWord("win a fake prize now", SensitivewordFilter.MAX_MATCH_TYPE));
		assertFalse(f.isContaintSensitiveWord("a fake pri", SensitivewordFilter.MAX_MATCH_TYPE));
	}

	@Test
	public void shortestOrLongestMatch() throws Exception {
		SensitivewordFilter f = filter("ab\nabcd\n");
		assertEquals(2, f.checkSensitiveWord("abcdef", 0, SensitivewordFilter.MIN_MATCH_TYPE));
		assertEquals(4, f.checkSensitiveWord("abcdef", 0, SensitivewordFilter.MAX_MATCH_TYPE));
	}
}
