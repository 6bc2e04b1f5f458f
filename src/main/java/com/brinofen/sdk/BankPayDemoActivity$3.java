package com.brinofen.sdk;

import android.widget.RadioGroup;

import com.brinofen.iposdemo.R;

class BankPayDemoActivity$3 implements RadioGroup.OnCheckedChangeListener
{
  final BankPayDemoActivity activity;

  BankPayDemoActivity$3(BankPayDemoActivity activity)
  {
    this.activity = activity;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (group.getCheckedRadioButtonId() == R.id.radioBtn_userMoney)
    {
      this.activity.payType = "0";
      this.activity.tableRow_bankAgree.setVisibility(8);
    }
    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_bankCard)
    {
      this.activity.tableRow_bankAgree.setVisibility(0);
      this.activity.payType = "1";
    }
    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_addCard)
    {
      this.activity.payType = "2";
      this.activity.tableRow_bankAgree.setVisibility(8);
    }
  }
}
