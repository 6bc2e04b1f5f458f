package com.brinofen.sdk;

import android.widget.RadioGroup;

import com.brinofen.iposdemo.R;

class BankPayDemoActivity$4 implements RadioGroup.OnCheckedChangeListener
{
  final BankPayDemoActivity activity;

  BankPayDemoActivity$4(BankPayDemoActivity activity)
  {
    this.activity = activity;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (group.getCheckedRadioButtonId() == R.id.radioBtn_paymentsAndReceipts)
    {
      this.activity.ordType = "3";
      this.activity.orderTitle.setText("您选择了收付款类型");
    }
    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_hejubao)
    {
      this.activity.ordType = "4";
      this.activity.orderTitle.setText("您选择了和聚宝类型");
    }
    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_transferToBank)
    {
      this.activity.ordType = "6";
      this.activity.orderTitle.setText("您选择了转账到银行类型");
    }
  }
}
