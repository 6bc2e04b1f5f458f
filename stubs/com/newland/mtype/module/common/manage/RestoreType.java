/*
 * Stand-in for the POS device driver's factory-restore parts (the SDK can't be had); the swiper
 * names none.
 */
package com.newland.mtype.module.common.manage;

public enum RestoreType {
}
