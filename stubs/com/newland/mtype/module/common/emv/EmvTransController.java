/*
 * Stand-in for the POS device driver's EMV trade controller (the SDK can't be had).
 */
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

public interface EmvTransController {
	void startEmv(int tradeType8583, int tradeType, BigDecimal amount, boolean forceOnline);

	void cancelEmv(boolean isOnline);

	void secondIssuance(SecondIssuanceRequest request);

	void selectAid(byte[] aid);
}
