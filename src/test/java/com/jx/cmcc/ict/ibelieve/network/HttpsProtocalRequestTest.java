package com.jx.cmcc.ict.ibelieve.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cmcc.ict.woxin.protocol.content.GetSmsCode;
import com.cmcc.ict.woxin.protocol.content.LoginNew;
import com.cmcc.ict.woxin.protocol.wrapper.WXMessage;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.MsgPortStandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpsProtocalRequestTest {

	private Context context;
	private MsgPortStandIn server;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = MsgPortStandIn.start(0);
	}

	@After
	public void tearDown() {
		MsgPortStandIn.stop();
	}

	private String frame(String code, Message msg) {
		return Util.addProtocolHeader(context, code, Util.getTString(context, new String(msg.toByteArray())));
	}

	/** Runs a request the way the screens do and waits for the listener: {content, resultCode}. */
	private String[] call(String code, Message msg) throws Exception {
		final String[] got = new String[2];
		HttpsProtocalRequest request = new HttpsProtocalRequest(context, frame(code, msg), code, "", "791");
		request.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
			@Override
			public void loadComplete(String content, String resultCode, String resultMsg) {
				got[0] = content;
				got[1] = resultCode;
			}
		});
		request.run();
		for (long end = System.currentTimeMillis() + 10000; got[1] == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return got;
	}

	/** What Util frames and HttpAndHttpsClient posts, the stand-in reads back as the same message. */
	@Test
	public void framingRoundTrip() throws Exception {
		LoginNew msg = new LoginNew.Builder().cellphone("13800000001").password("pass1234").smsCode("012345").build();
		byte[] posted = frame("1.21.1", msg).getBytes();
		WXMessage wrapper = MsgPortStandIn.unframe(posted);
		assertEquals("1.21.1", wrapper.msgType);
		assertEquals("" + Util.getVersionCode(context), wrapper.version);
		assertEquals(14, wrapper.createTime.length());
		assertEquals(msg, new Wire().parseFrom(MsgPortStandIn.content(wrapper), LoginNew.class));
	}

	/** SMS code then login: success hands the content (with a token the server knows) to the listener. */
	@Test
	public void loginWithTheSmsCodeGetsAToken() throws Exception {
		String[] sms = call("1.2.1", new GetSmsCode.Builder().cellphone("13800000001").build());
		assertEquals("0", sms[1]);
		String code = server.smsCode("13800000001");
		String[] login = call("1.21.1",
				new LoginNew.Builder().cellphone("13800000001").password("pass1234").smsCode(code).build());
		assertEquals("0", login[1]);
		JSONObject content = new JSONObject(login[0]);
		assertTrue(server.tokenValid("13800000001", content.getString("accessToken")));
		assertEquals("0", content.getString("isyw"));
	}

	/** The JSON portal's checkUserStatus, as the login screen sends it: a number passes, other input gets "4". */
	@Test
	public void portalChecksTheNumber() throws Exception {
		assertEquals("0", checkUserStatus("13800000001"));
		assertEquals("4", checkUserStatus("12345"));
	}

	private String checkUserStatus(String cellphone) throws Exception {
		final String[] got = new String[1];
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("msgType", "checkUserStatus");
		params.put("createTime", "20260101000000");
		params.put("content", Collections.singletonMap("cellphone", cellphone));
		HttpThreadRequest request = new HttpThreadRequest(context, params, 10000);
		request.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
			@Override
			public void loadComplete(String content, String resultCode, String resultMsg) {
				got[0] = resultCode;
			}
		});
		request.runOne();
		for (long end = System.currentTimeMillis() + 10000; got[0] == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return got[0];
	}

	/** A failure code reaches the listener with empty content. */
	@Test
	public void wrongPasswordGivesCode7AndNoContent() throws Exception {
		call("1.2.1", new GetSmsCode.Builder().cellphone("13800000001").build());
		String[] login = call("1.21.1", new LoginNew.Builder().cellphone("13800000001").password("wrong")
				.smsCode(server.smsCode("13800000001")).build());
		assertEquals("7", login[1]);
		assertEquals("", login[0]);
	}
}
