/*
 * Stand-in for the SE reader SDK's account record (see ISEService): what a bank applet's records give.
 */
package com.chinamobile.bluetoothapi.icapdu;

import java.math.BigDecimal;

public class AccountInfo {
	private String acctNo, appVer, currencyCode, expiredDate, cardSequenceNumber;
	private BigDecimal balance;
	private byte[] secondTrackData, area55Data;

	public void setAcctNo(String v) { acctNo = v; }
	public void setAppVer(String v) { appVer = v; }
	public void setCurrencyCode(String v) { currencyCode = v; }
	public void setExpiredDate(String v) { expiredDate = v; }
	public void setCardSequenceNumber(String v) { cardSequenceNumber = v; }
	public void setBalance(BigDecimal v) { balance = v; }
	public void setSecondTrackData(byte[] v) { secondTrackData = v; }
	public void setArea55Data(byte[] v) { area55Data = v; }
}
