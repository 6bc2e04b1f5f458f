/*
 * Stand-in for the POS device driver's card trade log entry (the SDK can't be had): raw fields as
 * the card gives them.
 */
package com.newland.me.module.emv.level2;

public interface PbocTransLog {
	byte[] getTradeDate();

	byte[] getTradeTime();

	byte[] getTradeAmount();

	byte[] getOtherAmount();

	byte[] getCountryCode();

	byte[] getCurrencyCode();

	byte[] getMerchantName();

	byte[] getTradeType();
}
