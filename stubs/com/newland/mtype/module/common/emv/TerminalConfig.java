/*
 * Stand-in for the POS device driver's terminal settings (the SDK can't be had): the merchant name.
 */
package com.newland.mtype.module.common.emv;

public class TerminalConfig {
	private String merchantName;

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
}
