/*
 * Stand-in for the POS device driver's magnetic stripe module (the SDK can't be had).
 */
package com.newland.mtype.module.common.swiper;

public interface Swiper {
	ReadSwiperResult readTrack(SwiperReadModel[] tracks, byte[] mask);
}
