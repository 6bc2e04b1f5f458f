/*
 * Stand-in for the POS device driver's stripe tracks to read (the SDK can't be had).
 */
package com.newland.mtype.module.common.swiper;

public enum SwiperReadModel {
	READ_FIRST_TRACK, READ_SECOND_TRACK, READ_THIRD_TRACK
}
