/*
 * Stand-in for the counter-pay SDK's server action (absent; cyber/actionHandler.properties names it
 * for every counter-pay action): turns the screen's table ("HEAD/TXNCD", "BODY/..." and "url") plus
 * the common request fields of ApplicationConfig into an XML request, posts it to the pay server
 * (gtf.url, default the host the SDK names) at the table's "url", and answers the reply as
 * Pair.xmlToPathMap's table. A reply other than 200 fails the action.
 */
package com.pelvotix.gtf.action;

import android.content.Context;

import com.jx.cmcc.ict.ibelieve.network.ServerUrl;
import com.nornetro.androidapp.action.CyberActionListnerImpl;
import com.nornetro.androidapp.action.CyberActionRequest;
import com.nornetro.androidapp.action.CyberActionResponse;
import com.nornetro.androidapp.network.CyberHttpConnection;
import com.nornetro.androidapp.network.CyberHttpResponse;
import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.pelvotix.gtf.util.Pair;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

public class PayServerAction extends CyberActionListnerImpl {

	@Override
	public CyberActionResponse handleAction(CyberActionRequest request, Context context) throws Exception {
		@SuppressWarnings("unchecked")
		Hashtable<String, String> param = (Hashtable<String, String>) request.getRequestData();
		GeneralReqParam g = ApplicationConfig.appGeneralReqParam;
		Map<String, String> head = new TreeMap<String, String>();
		head.put("MBLNO", g.getMobile());
		head.put("SESSIONID", g.getSession());
		head.put("MCID", g.getMcId());
		head.put("NETTYPE", g.getNetType());
		head.put("SOURCE", g.getSource());
		head.put("UA", g.getUa());
		head.put("VERSION", g.getVersion());
		head.put("IMSI", g.getImsi());
		head.put("DEVICEID", g.getDeviceId());
		head.put("MAC", g.getMac());
		head.put("IMEI", g.getImei());
		head.put("SYSTIME", g.getSystemTime());
		Map<String, String> body = new TreeMap<String, String>();
		for (Map.Entry<String, String> e : param.entrySet()) {
			if (e.getKey().startsWith("HEAD/")) {
				head.put(e.getKey().substring(5), e.getValue());
			} else if (e.getKey().startsWith("BODY/")) {
				body.put(e.getKey().substring(5), e.getValue());
			}
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><HEAD>" + elements(head) + "</HEAD><BODY>"
				+ elements(body) + "</BODY></ROOT>";
		CyberHttpConnection conn = new CyberHttpConnection(false);
		CyberHttpResponse resp;
		try {
			resp = conn.doPost(ServerUrl.get("gtf.url", "https://mca.pelvotix.com") + param.get("url"),
					xml.getBytes("UTF-8"));
		} finally {
			conn.close();
		}
		if (resp == null || resp.getRespCode() != 200) {
			throw new IOException("pay server answered " + (resp == null ? "nothing" : resp.getRespCode()));
		}
		CyberActionResponse ret = new CyberActionResponse(request);
		ret.setResponseData(Pair.xmlToPathMap(new String(resp.getContent(), "UTF-8")));
		return ret;
	}

	@Override
	public void cancelAction(CyberActionRequest request, Context context) {
	}

	private static String elements(Map<String, String> values) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : values.entrySet()) {
			if (e.getValue() != null) {
				sb.append('<').append(e.getKey()).append('>').append(android.text.TextUtils.htmlEncode(e.getValue()))
						.append("</").append(e.getKey()).append('>');
			}
		}
		return sb.toString();
	}
}
