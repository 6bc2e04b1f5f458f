/*
 * Stand-in for the POS device driver's stripe read result codes (the SDK can't be had).
 */
package com.newland.mtype.module.common.swiper;

public enum SwipRespCode {
	SUCCESS
}
