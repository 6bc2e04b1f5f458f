package com.fenvetix.cswiper6.bluetooth;

/**
 * The controller's state: idle, waiting for a card, or decoding a swiped stripe.
 */
public enum CSwiperControllerState {
	STATE_IDLE, STATE_RECORDING, STATE_DECODING
}
