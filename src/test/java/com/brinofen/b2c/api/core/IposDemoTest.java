package com.brinofen.b2c.api.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.iposdemo.R;
import com.brinofen.sdk.BankPayDemoActivity;
import com.brinofen.sdk.ChooseOrdTypeDemoActivity;
import com.brinofen.sdk.MainActivity;
import com.brinofen.sdk.MercOrderDemoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IposDemoTest {

	@After
	public void tearDown() {
		IPOSUtils.paid = false;
	}

	@Test
	public void merchantOrderPayShowsUnpaidThenPaidWhenTheTestSetsIt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.network).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(MercOrderDemoActivity.class.getName(), open.getComponent().getClassName());
		MercOrderDemoActivity pay = Robolectric.buildActivity(MercOrderDemoActivity.class, open).setup().get();
		TextView result = (TextView) pay.findViewById(R.id.callback);

		pay.findViewById(R.id.ipay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(result.getText().toString(), result.getText().toString().startsWith("支付失败：INFO:"));

		IPOSUtils.paid = true;
		String orderNo = ((EditText) pay.findViewById(R.id.orderEditId)).getText().toString();
		pay.findViewById(R.id.ipay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("URL:" + orderNo, result.getText().toString());
	}

	@Test
	public void chooseOrderTypePaySendsTheTypedOrderNumber() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.determin).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		ChooseOrdTypeDemoActivity pay = Robolectric.buildActivity(ChooseOrdTypeDemoActivity.class, open).setup().get();
		((EditText) pay.findViewById(R.id.orderEditId)).setText("201612170001");

		IPOSUtils.paid = true;
		pay.findViewById(R.id.ipay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("URL:201612170001", ((TextView) pay.findViewById(R.id.callback)).getText().toString());
	}

	@Test
	public void bankPayShowsTheWalletsUnpaidAnswer() {
		BankPayDemoActivity pay = Robolectric.buildActivity(BankPayDemoActivity.class).setup().get();
		pay.findViewById(R.id.radioBtn_bankCard).performClick();
		assertEquals(0, pay.findViewById(R.id.tableRow_bankAgree).getVisibility());
		pay.findViewById(R.id.ipay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) pay.findViewById(R.id.callback)).getText().toString().startsWith("INFO:"));
	}
}
