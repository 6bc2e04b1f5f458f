/*
 * Shows a payment screen where the user picks one of two payment types for an order summary.
 * onCreate inflates the layout, binds every view in initViews and only then fills the summary text
 * views. Tapping either payment row swaps the two checkbox images and records the choice in
 * payType. The initial checked image and the initial payType value both point to weixin, so the
 * screen and the field agree before any tap.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.roaming;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

/**
 * 功能：去支付
 */
public class DoPaymentActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backButton;
    private TextView titleView;     //标题
    private LinearLayout weixinPayLayout;   //微信支付父布局
    private LinearLayout hebaoPayLayout;    //和包支付父布局

    private ImageView weixinCheckbox;
    private ImageView hebaoCheckbox;

    private TextView productNameView;   //产品名称
    private TextView operatorNameView;   //运营商名称
    private TextView appliedPhoneView;  //需办理号码
    private TextView buyerInfoView;  //购买人信息
    private TextView paymentValueView;  //支付价格

    //微信0；和包1
    public static final int PAY_TYPE_WEIXIN = 0;
    public static final int PAY_TYPE_HEBAO = 1;
    /**
     * Starts as weixin to match the checked image initViews puts on weixinCheckbox; if either
     * default changes, change the other too, or the screen will show one choice while payType
     * holds the other.
     */
    private int payType = PAY_TYPE_WEIXIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_payment);
        // initViews must run before fillData, because fillData writes into TextViews that only
        // exist once initViews has looked them up; swapping the calls would throw a
        // NullPointerException.
        initViews();

        fillData();
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView =(TextView)findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.label_do_pay));

        weixinPayLayout = (LinearLayout) findViewById(R.id.ll_paytype_weixin);
        weixinPayLayout.setOnClickListener(this);
        hebaoPayLayout = (LinearLayout) findViewById(R.id.ll_paytype_hebao);
        hebaoPayLayout.setOnClickListener(this);
        weixinCheckbox = (ImageView) findViewById(R.id.iv_weixin_checkbox);
        weixinCheckbox.setImageResource(R.drawable.cb_checked);
        // Only weixinCheckbox gets an image here; hebaoCheckbox keeps whatever image the layout
        // declares until a row is tapped.
        hebaoCheckbox = (ImageView) findViewById(R.id.iv_hebao_checkbox);

        productNameView = (TextView) findViewById(R.id.tv_product_name);
        operatorNameView = (TextView) findViewById(R.id.tv_operator_name);
        appliedPhoneView = (TextView) findViewById(R.id.tv_applied_phone);
        buyerInfoView = (TextView) findViewById(R.id.tv_buyer_info);
        paymentValueView = (TextView) findViewById(R.id.tv_payment_value);
    }

    /**
     * Writes fixed literal strings into the five summary views; nothing is read from the Intent or
     * the network.
     */
    private void fillData() {
		/** 测试数据 Begin **/
		productNameView.setText("中国移动香港4天不限量");
		operatorNameView.setText("中国移动香港CMHK");
		appliedPhoneView.setText("13800000000");
		buyerInfoView.setText("13800000000");
		paymentValueView.setText("50");
		/** 测试数据 End **/
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.btn_back:
                finish();
                break;
            //微信支付
            case R.id.ll_paytype_weixin:
                // Each branch sets both images, so exactly one row shows as checked, and then
                // stores the matching constant.
                weixinCheckbox.setImageResource(R.drawable.cb_checked);
                hebaoCheckbox.setImageResource(R.drawable.cb_unchecked);
                payType = PAY_TYPE_WEIXIN;
                break;
            //和包支付
            case R.id.ll_paytype_hebao:
                hebaoCheckbox.setImageResource(R.drawable.cb_checked);
                weixinCheckbox.setImageResource(R.drawable.cb_unchecked);
                payType = PAY_TYPE_HEBAO;
                break;
            default:
                break;
        }
    }
}
