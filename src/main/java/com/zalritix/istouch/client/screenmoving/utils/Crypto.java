package com.zalritix.istouch.client.screenmoving.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Play addresses come Base64-wrapped from the programme server; decrypt unwraps them. Text that is
 * not Base64 throws IllegalArgumentException (callers then keep the address as given).
 */
public class Crypto {

	public static String decrypt(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
