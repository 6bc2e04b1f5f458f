package com.cmcc.ict.woxin.protocol.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.wire.Wire;

import org.junit.Test;

public class OpenAppTest {

	/** The 1.8.1 request as GuideActivity builds it goes on the wire as tagged fields and reads back. */
	@Test
	public void encodesTheOpenAppRequest() throws Exception {
		OpenApp msg = new OpenApp.Builder().cellphone("13800000000").type("android").versionCode("1")
				.version("1.0").build();
		byte[] bytes = msg.toByteArray();
		byte[] expected = { 0x0a, 11, '1', '3', '8', '0', '0', '0', '0', '0', '0', '0', '0', 0x12, 7, 'a', 'n', 'd',
				'r', 'o', 'i', 'd', 0x1a, 1, '1', 0x22, 3, '1', '.', '0' };
		assertArrayEquals(expected, bytes);
		OpenApp back = new Wire().parseFrom(bytes, OpenApp.class);
		assertEquals(msg, back);
		assertEquals("android", back.type);
	}

	@Test
	public void buildRejectsAMissingRequiredField() {
		try {
			new OpenApp.Builder().type("android").build();
			fail("a message without its cellphone was built");
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("cellphone"));
		}
	}
}
