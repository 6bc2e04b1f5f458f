/*
 * Stand-in for the POS device driver's module kinds (the SDK can't be had): the ones the swiper
 * asks for.
 */
package com.newland.mtype;

public enum ModuleType {
	COMMON_CARDREADER, COMMON_SWIPER, COMMON_ICCARD, COMMON_EMV, COMMON_PININPUT, COMMON_PRINTER,
	COMMON_SECURITY, COMMON_DEVICEMANAGER, COMMON_HEALTHMANAGE, COMMON_TLVMSGMANAGE
}
