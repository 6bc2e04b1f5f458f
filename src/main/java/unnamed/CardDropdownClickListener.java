/*
 * Opens the category dropdown when the view with the matched id is clicked. It hides the soft
 * keyboard from the card number field and builds a popup over the spinner data. It shows the popup
 * under the category spinner if it is not already showing, then wires item clicks to
 * CardDropdownItemListener, which reaches the activity through this listener.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;

public class CardDropdownClickListener implements View.OnClickListener {
    /**
     * Package-visible so CardDropdownItemListener can reach the activity through this listener.
     */
    final ServicePetrolCardRechargeActivity activity;

    public CardDropdownClickListener(ServicePetrolCardRechargeActivity paramServicePetrolCardRechargeActivity) {
        this.activity = paramServicePetrolCardRechargeActivity;
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case 2131493525:
                ((InputMethodManager)this.activity.getSystemService("input_method")).
                        hideSoftInputFromWindow(ServicePetrolCardRechargeActivity.getCardNumberEdit(this.activity).getWindowToken(), 0);
                // A new popup is built and stored on each click, replacing any earlier one held by
                // the activity.
                ServicePetrolCardRechargeActivity.setSpinnerAdapter(this.activity,new AccountPopupWindow(this.activity, ServicePetrolCardRechargeActivity.getProductSpinner(this.activity), ServicePetrolCardRechargeActivity.getSpinnerData(this.activity)));
                // The x offset is half the spinner width minus dpToPx(40), and the y offset is
                // minus dpToPx(50), so the popup is shifted up and toward the spinner's centre.
                if (!ServicePetrolCardRechargeActivity.getSpinnerAdapter(this.activity).isShowing())
                    ServicePetrolCardRechargeActivity.getSpinnerAdapter(this.activity).showAsDropDown(ServicePetrolCardRechargeActivity.getProductSpinner(this.activity), ServicePetrolCardRechargeActivity.getProductSpinner(this.activity).getWidth() / 2 - ActivityHelper.dpToPx(this.activity, 40.0F), -ActivityHelper.dpToPx(this.activity, 50.0F));
                // The item listener is attached on every click because each click makes a new
                // popup with its own list view.
                ServicePetrolCardRechargeActivity.getSpinnerAdapter(this.activity).getListView().setOnItemClickListener(new CardDropdownItemListener(this));
        }
    }
}
