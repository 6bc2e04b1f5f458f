package com.fenvetix.cswiper6.bluetooth;

/**
 * The app's listener for IC card (EMV) trades, given to the controller with the state listener.
 */
public interface EmvControllerListener {
}
