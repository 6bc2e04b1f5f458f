/*
 * Fills the insurance query result screen from the server reply. On "0" it parses the JSON result,
 * stores account name and number in the activity, and writes the medical-account fields to the
 * first seven value views. It then fills either the pension payment fields (retired 1) or the
 * pension enjoyment fields plus a layout switch (retired 0). Next it enables the confirm and save
 * buttons, refreshes the save button by account name, and notifies EventBroadcaster for
 * search_type 1. Codes "1" and "2" log out to login; any other code shows a centred toast,
 * finishes the activity and disables both buttons.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceInsuranceQueryResultActivity;

import org.json.JSONObject;

public class InsuranceQueryCallback implements ResponseCallback {

    final ServiceInsuranceQueryResultActivity activity;
    

    public InsuranceQueryCallback(ServiceInsuranceQueryResultActivity paramServiceInsuranceQueryResultActivity)
    {
        this.activity = paramServiceInsuranceQueryResultActivity;
    }

    
    @Override
    public void onInfo(String result, String resultCode, String msg) {

        if("0".equals(resultCode))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(result);
                // The stored account name is read back for the summary view and later for
                // refreshSaveButton, so it must be set first.
                ServiceInsuranceQueryResultActivity.setAccountName(activity, jsonobject.getString("account"));
                ServiceInsuranceQueryResultActivity.getSummaryView(activity).setText(ServiceInsuranceQueryResultActivity.getAccountName(activity));
                // The status view shows the id_card extra from the launching intent, not a field
                // of the reply.
                ServiceInsuranceQueryResultActivity.getStatusView(activity).setText(activity.getIntent().getExtras().getString("id_card"));
                ServiceInsuranceQueryResultActivity.setAccountNumber(activity, jsonobject.getString("name"));
                ServiceInsuranceQueryResultActivity.getNameView(activity).setText(ServiceInsuranceQueryResultActivity.getAccountNumber(activity));
                ServiceInsuranceQueryResultActivity.getValueView1(activity).setText(jsonobject.getString("medAccComLastMonPay"));
                ServiceInsuranceQueryResultActivity.getValueView2(activity).setText(jsonobject.getString("medAccPerLastMonPay"));
                ServiceInsuranceQueryResultActivity.getValueView3(activity).setText(jsonobject.getString("medAccLastMonCost"));
                ServiceInsuranceQueryResultActivity.getValueView4(activity).setText(jsonobject.getString("medAccComCurMonPay"));
                ServiceInsuranceQueryResultActivity.getValueView5(activity).setText(jsonobject.getString("medAccPerCurMonPay"));
                ServiceInsuranceQueryResultActivity.getValueView6(activity).setText(jsonobject.getString("medAccCurMonCost"));
                ServiceInsuranceQueryResultActivity.getValueView7(activity).setText(jsonobject.getString("medAccBalance"));
                // retired arrives as a string and is parsed. Non-numeric text throws into the
                // catch below, and values other than 0 and 1 fill neither pension group and leave
                // the layouts unchanged.
                switch(Integer.parseInt(jsonobject.getString("retired")))
                {
                case 1:
                    ServiceInsuranceQueryResultActivity.getValueView8(activity).setText(jsonobject.getString("pensionAccLastMonPay"));
                    ServiceInsuranceQueryResultActivity.getValueView9(activity).setText(jsonobject.getString("pensionAccCurMonNePay"));
                    ServiceInsuranceQueryResultActivity.getValueView10(activity).setText(jsonobject.getString("pensionAccOverdue"));
                    ServiceInsuranceQueryResultActivity.getValueView11(activity).setText(jsonobject.getString("pensionAccComPaidTimes"));
                    break;

                // Visibility 0 is View.VISIBLE and 8 is View.GONE. This case shows the retirement
                // and review layouts and removes the four work layouts.
                case 0:
                    ServiceInsuranceQueryResultActivity.getValueView12(activity).setText(jsonobject.getString("pensionAccLastEnjoy"));
                    ServiceInsuranceQueryResultActivity.getValueView13(activity).setText(jsonobject.getString("pensionAccNextEnjoy"));
                    ((LinearLayout)activity.findViewById(R.id.insurance_detail_retirement_layout)).setVisibility(0);
                    ((LinearLayout)activity.findViewById(R.id.insurance_detail_review_layout)).setVisibility(0);
                    ((LinearLayout)activity.findViewById(R.id.insurance_detail_work_layout)).setVisibility(8);
                    ((LinearLayout)activity.findViewById(R.id.insurance_detail_work_layout2)).setVisibility(8);
                    ((LinearLayout)activity.findViewById(R.id.insurance_detail_work_layout3)).setVisibility(8);
                    ((LinearLayout)activity.findViewById(R.id.insurance_detail_work_layout4)).setVisibility(8);
                    break;
                }
                // The buttons are enabled only once every field above has been read. A missing key
                // makes JSONObject.getString throw, so control jumps to the catch and the buttons
                // stay as they were.
                ServiceInsuranceQueryResultActivity.getConfirmButton(activity).setEnabled(true);
                ServiceInsuranceQueryResultActivity.getSaveButton(activity).setEnabled(true);
                ServiceInsuranceQueryResultActivity.refreshSaveButton(activity, ServiceInsuranceQueryResultActivity.getAccountName(activity));
                
                // The null check lets a missing extras bundle skip the notification.
                if(activity.getIntent().getExtras() != null && activity.getIntent().getExtras().getInt("search_type") == 1)
                    EventBroadcaster.notifyListeners();
            }
            
            catch(Exception e)
            {
                // Any failure above ends in this centred short toast; views already filled before
                // the failure keep their new text.
                e.printStackTrace();
                Toast toast = Toast.makeText(activity.getApplicationContext(), "\u670D\u52A1\u5668\u7E41\u5FD9\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5~", 0);
                toast.setGravity(17, 0, 0);
                toast.show();
            }
            // Returning here keeps the success path out of the result-code checks below.
            return;
        }
        if("1".equals(resultCode))
            new ActivityHelper(activity).logoutToLogin();
        else
        if("2".equals(resultCode))
            new ActivityHelper(activity).logoutToLogin();
        else
        {
            Toast toast1 = Toast.makeText(activity.getApplicationContext(), "\u672A\u627E\u5230\u8BE5\u8D26\u6237\u8BB0\u5F55\uFF0C\u662F\u5426\u793E\u4FDD\u53F7\u586B\u9519\u4E86~", 0);
            toast1.setGravity(17, 0, 0);
            toast1.show();
            // finish only schedules the close, so the button disabling below still runs during
            // this call.
            activity.finish();
            ServiceInsuranceQueryResultActivity.getSaveButton(activity).setEnabled(false);
            ServiceInsuranceQueryResultActivity.getSaveButton(activity).setClickable(false);
            ServiceInsuranceQueryResultActivity.getSaveButton(activity).setFocusable(false);
            ServiceInsuranceQueryResultActivity.getConfirmButton(activity).setEnabled(false);
            ServiceInsuranceQueryResultActivity.getConfirmButton(activity).setClickable(false);
            ServiceInsuranceQueryResultActivity.getConfirmButton(activity).setFocusable(false);
        }
    }
    

}
