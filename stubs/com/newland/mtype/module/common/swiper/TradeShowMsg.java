/*
 * Stand-in for the POS device driver's kinds of text shown while waiting for a card (the SDK can't
 * be had).
 */
package com.newland.mtype.module.common.swiper;

public enum TradeShowMsg {
	NO_MSG, DEFAULT_MSG, FULLSCREEN_MSG
}
