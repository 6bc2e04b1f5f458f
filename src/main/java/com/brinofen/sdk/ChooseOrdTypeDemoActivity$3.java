package com.brinofen.sdk;

import android.widget.RadioGroup;

import com.brinofen.iposdemo.R;

class ChooseOrdTypeDemoActivity$3 implements RadioGroup.OnCheckedChangeListener
{
  final ChooseOrdTypeDemoActivity activity;

  ChooseOrdTypeDemoActivity$3(ChooseOrdTypeDemoActivity activity)
  {
    this.activity = activity;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (group.getCheckedRadioButtonId() == R.id.radioBtn_pelvotix)
    {
      this.activity.ordType = "1";
      this.activity.orderTitle.setText("您选择了订单捡起类型");
    }
    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_payTelephone)
    {
      this.activity.ordType = "2";
      this.activity.orderTitle.setText("您选择了缴话费类型");
    }
    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_paymentsAndReceipts)
    {
      this.activity.ordType = "3";
      this.activity.orderTitle.setText("您选择了收付款类型");
    }
    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_hejubao)
    {
      this.activity.ordType = "4";
      this.activity.orderTitle.setText("您选择了和聚宝类型");
    }
    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_electronicTicket)
    {
      this.activity.ordType = "5";
      this.activity.orderTitle.setText("您选择了电子券类型");
    }
    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_transferToBank)
    {
      this.activity.ordType = "6";
      this.activity.orderTitle.setText("您选择了转账到银行类型");
    }
  }
}
