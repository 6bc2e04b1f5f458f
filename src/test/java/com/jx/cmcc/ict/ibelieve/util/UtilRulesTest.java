package com.jx.cmcc.ict.ibelieve.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	/** 3DES text survives a round trip; another key does not read it. */
	@Test
	public void tripleDesRoundTrip() {
		String key = "a key text for the bus-ticket server";
		String secret = TripleDES.encrypt("{\"cellphone\":\"13800000000\"}", key);
		assertNotEquals("{\"cellphone\":\"13800000000\"}", secret);
		assertEquals("{\"cellphone\":\"13800000000\"}", TripleDES.decrypt(secret, key));
		assertNotEquals("{\"cellphone\":\"13800000000\"}", TripleDES.decrypt(secret, "another key"));
	}

	/** Area codes and city names map both ways; a leading 0 is dropped, unknown names fall back to 791. */
	@Test
	public void cityCodes() {
		assertEquals("797", Util.cityToCode(Util.codeToCity("797")));
		assertEquals(Util.codeToCity("791"), Util.codeToCity("0791"));
		assertEquals("701", Util.cityToCode(Util.codeToCity("701")));
		assertEquals("791", Util.cityToCode("nowhere"));
	}

	/** A signature no build carries fails the official-app check. */
	@Test
	public void foreignSignatureFails() {
		Context app = RuntimeEnvironment.getApplication();
		assertFalse(Util.signaturesCheck(app, "0123456789abcdef0123456789abcdef"));
		assertFalse(Util.signaturesCheck(app, ""));
	}

	/** Day dates and the request time have their fixed forms; day dates compare by calendar order. */
	@Test
	public void dateForms() {
		assertTrue(DateUtil.getCreateTime().matches("\\d{14}"));
		assertTrue(DateUtil.curDate().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(DateUtil.beforeMonthByNum(1).matches("\\d{6}"));
		assertTrue(DateUtil.isDateBeforeYMD("2015-09-30", "2015-10-01"));
		assertFalse(DateUtil.isDateBeforeYMD("2015-10-01", "2015-10-01"));
		assertEquals(5, DateUtil.getNMonth("2015-01-31", "2015-06-01"));
		int[] hms = DateUtil.getSubTimeLong("2015-10-01 10:00:00", "2015-10-01 12:30:15");
		assertEquals(2, hms[0]);
		assertEquals(30, hms[1]);
		assertEquals(15, hms[2]);
	}

	/** Password strength counts kinds of characters; valid passwords are 6 to 16 letters or digits. */
	@Test
	public void passwordRules() {
		assertEquals(0, Util.checkStrength("123456"));
		assertEquals(1, Util.checkStrength("abc123"));
		assertEquals(2, Util.checkStrength("abc123!"));
		assertTrue(Util.checkPasswordValid("abc123"));
		assertFalse(Util.checkPasswordValid("abc12"));
		assertFalse(Util.checkPasswordValid("abc 123"));
	}

	/** A server-named screen resolves inside the app's packages; other names give "". */
	@Test
	public void nativeActionScreens() {
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("com.jx.cmcc.ict.ibelieve.activity.BaseActivity", Util.getActivity(app, "BaseActivity"));
		assertEquals("com.jx.cmcc.ict.ibelieve.activity.BaseActivity", Util.getActivity(app, "activity.BaseActivity"));
		assertEquals("", Util.getActivity(app, "java.lang.String"));
		assertEquals("", Util.getActivity(app, "NoSuchScreen"));
	}
}
