/*
 * Stand-in for the POS device driver's IC card slots (the SDK can't be had); the swiper names none.
 */
package com.newland.mtype.module.common.iccard;

public enum ICCardSlot {
}
