/*
 * Opens the certificate-type dropdown on the insurance query screen when its dropdown view is
 * clicked. Each click builds a new AccountPopupWindow over the cert-type spinner and its items and
 * stores it in the activity. It then shows the popup below the spinner if it is not already
 * showing and attaches DropDownItemClickListener to handle a pick. Clicks from other view ids fall
 * to the default branch and do nothing.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceInsuranceQueryActivity;

public class DropDownClickListener implements View.OnClickListener {

    final ServiceInsuranceQueryActivity activity;
        
    
    public DropDownClickListener(ServiceInsuranceQueryActivity serviceInsuranceQueryActivity){
        activity = serviceInsuranceQueryActivity;
    }
    
    public void onClick(View verbatim){
        switch(verbatim.getId()){
        case R.id.insurance_item_card_type_dropdown:
        	ServiceInsuranceQueryActivity.setCertTypeAdapter(activity, new AccountPopupWindow(activity, ServiceInsuranceQueryActivity.getCertTypeSpinner(activity), ServiceInsuranceQueryActivity.getCertTypeItems(activity)));
            
            if (!ServiceInsuranceQueryActivity.getCertTypeAdapter(activity).isShowing()) {
				// The x offset is half the spinner width minus dpToPx(40), and the y offset is the
				// negative of dpToPx(50), lifting the popup toward the anchor.
				ServiceInsuranceQueryActivity.getCertTypeAdapter(activity).showAsDropDown(ServiceInsuranceQueryActivity.getCertTypeSpinner(activity), ServiceInsuranceQueryActivity.getCertTypeSpinner(activity).getWidth() / 2 - ActivityHelper.dpToPx(activity, 40.0F), -ActivityHelper.dpToPx(activity, 50.0F));
            }   
            
            // The listener is attached on every click because each click replaces the stored popup
            // with a new one.
            ServiceInsuranceQueryActivity.getCertTypeAdapter(activity).getListView().setOnItemClickListener(new DropDownItemClickListener(this));
            break;  
        default: 
            break;
        }
    }
}
