/*
 * Stand-in for the POS device driver's PIN entry listener (the SDK can't be had); no device is here
 * to report to it.
 */
package com.newland.mtype.module.common.pin;

public interface PinInputListener {
}
