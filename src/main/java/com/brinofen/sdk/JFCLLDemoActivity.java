/*
 * Demo screen with two buttons, one for fee payment and one for data recharge. Each builds a
 * signed order XML through build with business type "1" or "2" and a fixed merchant id, then calls
 * iPay. build fills the bean, computes an MD5 signature with strSignKey over the bean's sign
 * string, and returns the signed XML. The Handler enables the fee button only on
 * CALLBACK_INIT_SUCCESS and disables it after a payment success, failure, error or completion.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.b2c.api.util.SignUtils;
import com.brinofen.iposdemo.R;

public class JFCLLDemoActivity extends Activity {
	private Button btn_jf;
	private Button btn_cll;
	private String strParter; // cmpay商户号
	private String strSignKey; // cmpay密钥，应与后台配置一致
	/**
	 * Never reassigned in this class, so every order carries an empty request id.
	 */
	private String strRequestId = "";
	private EditText phone_num;
	TextView textViewCallbackText;
	IPOSUtils ipos = null;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message first makes btn_jf unclickable, and only the init-success case below
			// restores it. btn_cll is never changed by the handler.
			btn_jf.setClickable(false);
			switch (msg.what) {
			case IPOSUtils.CALLBACK_PELVOTIX_SUCCESS:
				// CMPAY支付成功
				textViewCallbackText.setText("CMPAY支付成功\n\n");
				btn_jf.setEnabled(false);
				break;
			case IPOSUtils.CALLBACK_PELVOTIX_FAILED:
				// CMPAY支付失败
				textViewCallbackText.setText("CMPAY支付失败\n\n");
				btn_jf.setEnabled(false);
				break;

			case IPOSUtils.CALLBACK_CALLBACK_ERROR:
				textViewCallbackText.setText("订单状态错误(iPayCallback)");

				btn_jf.setEnabled(false);
				break;
			case IPOSUtils.CALLBACK_INIT_SUCCESS:
				textViewCallbackText.setText("初始化安全支付客户端成功");
				btn_jf.setEnabled(true);
				btn_jf.setClickable(true);
				break;

			case IPOSUtils.CALLBACK_PAYMENT_COMPLETE:
				// 支付完成统一回调
				String encXml = (String) msg.obj;
				textViewCallbackText.setText(encXml); // 在此处可开始解析成功支付回调XML数据，获得支付返回详细XML数据后，还需做验签
				btn_jf.setEnabled(false);
				break;

			case IPOSUtils.CALLBACK_DOWNLOAD_FAILED:
				// Leaves the enabled state as it was, but the button stays unclickable from the
				// first line of handleMessage.
				textViewCallbackText.setText("下载安全支付客户端失败,请检查网络或SDCARD后再试");
				break;

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ipos = new IPOSUtils(this);
		setContentView(R.layout.main_for_jfcll);
		// 客户端初始化
		// 以下内容请自行核对
		strParter = "YOUR_PARTNER_ID";
		strSignKey = "YOUR_SIGN_KEY";
		findViews();
	}

	private void findViews() {
		btn_jf = (Button) this.findViewById(R.id.btn_jf);
		btn_cll = (Button) this.findViewById(R.id.btn_cll);
		textViewCallbackText = (TextView) this
				.findViewById(R.id.textViewCallbackText);
		// 用户手机号码
		phone_num = (EditText) this.findViewById(R.id.phone_num);
		// 缴费
		btn_jf.setOnClickListener(new PayFeeClickListener(this));
		// 冲流量
		btn_cll.setOnClickListener(new RechargeDataClickListener(this));

	}

	/**
	 * Every field must be set before setSign. The signature is computed from getSignStr at that
	 * point, so a field set later would not be covered by it.
	 */
	public String build(String businessType, String merId) {
		// 组入参，签名 开始
		OrderBean orderBean = new OrderBean();
		orderBean.setCharacter("01");
		orderBean.setNotifyUrl("http://pelvotix.10086.cn");
		orderBean.setPartner(strParter);
		orderBean.setRequestId(strRequestId);
		orderBean.setSignType("MD5");
		orderBean.setType("CASDirectPayConfirm");
		orderBean.setItfVer("2.0.0");
		orderBean.setCcy("00");
		orderBean.setPeriod("7");
		orderBean.setPeriodUnit("02");
		orderBean.setProDesc("Test prodesc from client");
		orderBean.setProId("ClientProId");
		orderBean.setProName("The test Product");
		orderBean.setProNum("1");
		orderBean.setCouponsFlag("00");
		orderBean.setBusinessType(businessType);
		// 根据 用户输入手机号码 生成orderBean
		if (phone_num.getText() != null)
			// 用户输入手机号(可选)
			orderBean.setUserToken(phone_num.getText().toString());
		// 生成签名
		orderBean.setMerId(merId);
		orderBean.setSign(SignUtils.MD5SignData(orderBean.getSignStr(),
				strSignKey));

		return orderBean.getSignedXml();// 返回xml
	}

	static class PayFeeClickListener implements View.OnClickListener
	{
	  final JFCLLDemoActivity activity;

	  PayFeeClickListener(JFCLLDemoActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void onClick(View view)
	  {
	    // Business type "1" is used for the fee payment and "2" for the data recharge. Both use
	    // the same merchant id.
	    String str = this.activity.build("1", "10000000");
	    System.out.println(str);
	    try
	    {
	      // Exceptions thrown synchronously by iPay become a toast. Results that arrive later go
	      // to the activity's handler.
	      this.activity.ipos.iPay(str, 622890, this.activity.handler);
	      return;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      Toast.makeText(this.activity, "支付失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
	    }
	  }
	}

	static class RechargeDataClickListener implements View.OnClickListener
	{
	  final JFCLLDemoActivity activity;

	  RechargeDataClickListener(JFCLLDemoActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void onClick(View view)
	  {
	    String str = this.activity.build("2", "10000000");
	    System.out.println(str);
	    try
	    {
	      this.activity.ipos.iPay(str, 622890, this.activity.handler);
	      return;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      Toast.makeText(this.activity, "支付失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
	    }
	  }
	}
}
