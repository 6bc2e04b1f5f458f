/*
 * Records the denomination picked from the selected category's product list, stores its position,
 * and tells the denomination adapter to redraw so the new choice can show.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;

public class CardSelectListener implements AdapterView.OnItemClickListener {
    final ServicePetrolCardRechargeActivity activity;
    public CardSelectListener(ServicePetrolCardRechargeActivity paramServicePetrolCardRechargeActivity) {
        this.activity = paramServicePetrolCardRechargeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Needs a category already set by the dropdown. The position indexes that category's
        // products, so the grid must list them in the same order.
        ServicePetrolCardRechargeActivity.setSelectedDenomination(this.activity, (CardProduct)ServicePetrolCardRechargeActivity.getSelectedProduct(this.activity).products.get(paramInt));
        ServicePetrolCardRechargeActivity.setSelectedIndex(this.activity, paramInt);
        ServicePetrolCardRechargeActivity.getDenominationAdapter(this.activity).notifyDataSetChanged();
    }
}
