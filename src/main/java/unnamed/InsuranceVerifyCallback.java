/*
 * Reacts to the verify-code reply on the insurance query screen, ending by opening WebViewActivity
 * with a title and URL. On "0" it stores verifyCode (when present) and verifyCodeUrl in the user
 * session and builds the URL from verifyCodeUrl, the entered ID number and the code. On "1" or "2"
 * it logs out. On other codes it toasts the reply's resultMsg and opens a fixed login address with
 * the session cellphone, the ID number and an empty verifyCode. A JSON or other failure shows a
 * long toast with a resource string instead of opening the page.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceInsuranceQueryActivity;

import org.json.JSONObject;

public class InsuranceVerifyCallback implements ResponseCallback{

    final ServiceInsuranceQueryActivity activity;
    
	 public InsuranceVerifyCallback(ServiceInsuranceQueryActivity paramServiceInsuranceQueryActivity)
	  {
	    this.activity = paramServiceInsuranceQueryActivity;
	  }
    
    
    @Override
    public void onInfo(String result, String resultCode, String msg) {
    	
		if("0".equals(resultCode))
		{
			try
			{
				JSONObject jsonobject1 = new JSONObject(result);
				String verifyCode = jsonobject1.getString("verifyCode");
				String verifyCodeUrl = jsonobject1.getString("verifyCodeUrl");
				// The text "null" is treated like absence: the code becomes empty and the
				// session's stored code is left unchanged. For example, {"verifyCode":"null"}
				// yields a URL ending in "&verifyCode=".
				if(verifyCode != null && !verifyCode.equals("null"))
					ServiceInsuranceQueryActivity.getUserSession(activity).setVerifyCode(verifyCode);
				else
					verifyCode = "";
				ServiceInsuranceQueryActivity.getUserSession(activity).setVerifyCodeUrl(verifyCodeUrl);
				
				Bundle bundle = new Bundle();
				bundle.putString("title", StringResolver.getString(2131624461));
				StringBuilder stringbuilder = new StringBuilder();
				// The ID number is read from the input field when the reply arrives, not when the
				// request was sent.
				stringbuilder.append(verifyCodeUrl).append("?idNo=").append(ServiceInsuranceQueryActivity.getIdInput(activity).getText().toString());
				stringbuilder.append("&verifyCode=").append(verifyCode);
				bundle.putString("url", stringbuilder.toString());
		
				activity.startActivity((new Intent()).setClass(activity, WebViewActivity.class).putExtras(bundle));
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// Duration 1 is Toast.LENGTH_LONG.
				Toast.makeText(activity, StringResolver.getString(2131625276), 1).show();
			}
		}
		else if("1".equals(resultCode))
			new ActivityHelper(activity).logoutToLogin();
		else if("2".equals(resultCode))
			new ActivityHelper(activity).logoutToLogin();
		else { 
			try
			{
				JSONObject jsonobject2 = new JSONObject(result);
				// This branch still needs a JSON reply containing resultMsg; otherwise the catch
				// toast shows and no page opens.
				Toast.makeText(activity, jsonobject2.getString("resultMsg"), 1).show();
				Bundle bundle = new Bundle();
				bundle.putString("title", StringResolver.getString(2131624461));
				StringBuilder stringbuilder1 = new StringBuilder();
				stringbuilder1.append("http://203.0.113.9:8101/ihrss/woxin/login.do");
				stringbuilder1.append("?cellphone=").append(ServiceInsuranceQueryActivity.getUserSession(activity).getCellphone());
				stringbuilder1.append("&idNumber=").append(ServiceInsuranceQueryActivity.getIdInput(activity).getText().toString());
				stringbuilder1.append("&verifyCode=");
				bundle.putString("url", stringbuilder1.toString());
				
				activity.startActivity((new Intent()).setClass(activity, WebViewActivity.class).putExtras(bundle));
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(activity, StringResolver.getString(2131625276), 1).show();
			}
		}
	}
    
}
