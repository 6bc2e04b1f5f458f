package com.fenvetix.cswiper6.bluetooth;

/**
 * What the app hears of a card read. The controller calls each method on the main thread.
 */
public interface CSwiperStateChangedListener {
	void onWaitingForCardSwipe();

	void onWaitingForPinEnter();

	void onCardSwipeDetected();

	void onDecodingStart();

	void onDecodeCompleted(CardData cardData);

	void onDecodeError(DecodeResult decodeResult);

	void onPinInputCompleted();

	void onError(String errorMsg);

	void onInterrupted();

	void onTimeout();

	void onDeviceDisconnected();
}
