/*
 * Stand-in for the wallet-pay plug-in's order bean (the plug-in library can't be had): holds the order
 * fields the demo screens set, gives the text to sign ("FIELD=value&..." of the fields set, in the
 * order set) and the order XML the wallet reads, with the signature.
 */
package com.brinofen.b2c.api.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderBean {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	private String sign;

	private void put(String name, String value) {
		if (value != null) {
			fields.put(name, value);
		}
	}

	public void setAcDate(String v) { put("ACDATE", v); }
	public void setAgrno(String v) { put("AGRNO", v); }
	public void setBnknm(String v) { put("BNKNM", v); }
	public void setBnkno(String v) { put("BNKNO", v); }
	public void setBusinessType(String v) { put("BUSINESSTYPE", v); }
	public void setCapcrdtyp(String v) { put("CAPCRDTYP", v); }
	public void setCcy(String v) { put("CCY", v); }
	public void setCharacter(String v) { put("CHARACTER", v); }
	public void setCouponsFlag(String v) { put("COUPONSFLAG", v); }
	public void setItfVer(String v) { put("ITFVER", v); }
	public void setMerId(String v) { put("MERID", v); }
	public void setNotifyUrl(String v) { put("NOTIFYURL", v); }
	public void setOrderDate(String v) { put("ORDERDATE", v); }
	public void setOrderNo(String v) { put("ORDERID", v); }
	public void setOrderType(String v) { put("ORDERTYPE", v); }
	public void setPartner(String v) { put("PARTNER", v); }
	public void setPayType(String v) { put("PAYTYPE", v); }
	public void setPelvotixOrderId(String v) { put("SESSIONID", v); }
	public void setPeriod(String v) { put("PERIOD", v); }
	public void setPeriodUnit(String v) { put("PERIODUNIT", v); }
	public void setProDesc(String v) { put("PRODESC", v); }
	public void setProId(String v) { put("PROID", v); }
	public void setProName(String v) { put("PRONAME", v); }
	public void setProNum(String v) { put("PRONUM", v); }
	public void setRequestId(String v) { put("REQUESTID", v); }
	public void setSignType(String v) { put("SIGNTYPE", v); }
	public void setTxnAmt(String v) { put("TXNAMT", v); }
	public void setType(String v) { put("TYPE", v); }
	public void setUserToken(String v) { put("USERTOKEN", v); }
	public void setVersionType(String v) { put("VERSIONTYPE", v); }

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSignStr() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	public String getSignedXml() {
		StringBuilder sb = new StringBuilder(IPOSHelper.XMLHeader).append("<MESSAGE>");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			tag(sb, e.getKey(), e.getValue());
		}
		if (sign != null) {
			tag(sb, "SIGN", sign);
		}
		return sb.append("</MESSAGE>").toString();
	}

	private static void tag(StringBuilder sb, String name, String value) {
		sb.append('<').append(name).append('>')
				.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</").append(name).append('>');
	}
}
