/*
 * Stand-in for the POS device driver's IC card kinds (the SDK can't be had).
 */
package com.newland.mtype.module.common.iccard;

public enum ICCardType {
	CPUCARD
}
