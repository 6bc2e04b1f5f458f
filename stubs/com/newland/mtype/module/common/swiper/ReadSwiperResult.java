/*
 * Stand-in for the POS device driver's magnetic stripe read (the SDK can't be had).
 */
package com.newland.mtype.module.common.swiper;

public interface ReadSwiperResult {
	SwipRespCode getResultCode();

	byte[] getKsn();

	byte[] getFirstTrackData();

	byte[] getSecondThirdTrackData();

	int getFistTrackLen();

	int getSecondTrackLen();

	int getThirdTrackLen();

	byte[] getRandom();

	String getPan();

	String getValidateDate();

	String getServiceCode();

	String getExpiryDate();
}
