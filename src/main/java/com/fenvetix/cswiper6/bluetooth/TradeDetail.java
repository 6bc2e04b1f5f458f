package com.fenvetix.cswiper6.bluetooth;

import java.math.BigDecimal;

/**
 * One entry of the card's trade log, as fetchPbocLog gives it.
 */
public class TradeDetail {
	private String tradeDate;
	private String tradeTime;
	private BigDecimal tradeAmount;
	private BigDecimal otherAmount;
	private String countryCode;
	private String currencyCode;
	private String merchantName;
	private int tradeType;

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public void setTradeAmount(BigDecimal tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public void setOtherAmount(BigDecimal otherAmount) {
		this.otherAmount = otherAmount;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}
}
