package com.brinofen.sdk;

import android.view.View;
import android.widget.Toast;

class JFCLLDemoActivity$3 implements View.OnClickListener
{
  final JFCLLDemoActivity activity;

  JFCLLDemoActivity$3(JFCLLDemoActivity activity)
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
