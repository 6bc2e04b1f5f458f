package com.fenvetix.cswiper6.bluetooth;

public enum DecodeResult {
	DECODE_SWIPE_FAIL
}
