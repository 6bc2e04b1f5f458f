/*
 * Stand-in for the POS device driver's EMV trade listener (the SDK can't be had); no device is here
 * to report to it.
 */
package com.newland.mtype.module.common.emv;

public interface EmvEventListener {
}
