/*
 * Handles a pick in the category dropdown. It stores the chosen CardCategory by position, shows
 * its name on the spinner and closes the popup. It then has the activity refresh the
 * denominations, the card number filter and the action buttons for the category id, and finally
 * passes the current card number text on again.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;

class CardDropdownItemListener implements AdapterView.OnItemClickListener {
    final CardDropdownClickListener clickListener;

    CardDropdownItemListener(CardDropdownClickListener paramCardDropdownClickListener) {
        this.clickListener = paramCardDropdownClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The position indexes getProducts directly, so the popup rows must match that list one to
        // one and in order; a mismatch selects the wrong category or throws.
        ServicePetrolCardRechargeActivity.setSelectedProduct(this.clickListener.activity, (CardCategory)ServicePetrolCardRechargeActivity.getProducts(this.clickListener.activity).get(paramInt));
        ServicePetrolCardRechargeActivity.getProductSpinner(this.clickListener.activity).setText(ServicePetrolCardRechargeActivity.getSelectedProduct(this.clickListener.activity).name);
        ServicePetrolCardRechargeActivity.getSpinnerAdapter(this.clickListener.activity).dismiss();
        ServicePetrolCardRechargeActivity.refreshDenominations(this.clickListener.activity);
        ServicePetrolCardRechargeActivity.refreshCardNumberFilter(this.clickListener.activity);
        ServicePetrolCardRechargeActivity.refreshActionButtons(this.clickListener.activity, ServicePetrolCardRechargeActivity.getSelectedProduct(this.clickListener.activity).id);
        String str = ServicePetrolCardRechargeActivity.getCardNumberEdit(this.clickListener.activity).getText().toString();
        // Passes the text already in the field so card number handling runs again after the
        // category changed.
        ServicePetrolCardRechargeActivity.notifyCardNumberChanged(this.clickListener.activity, str);
    }
}
