/*
 * Applies a city chosen from the list. The name at the clicked position becomes the owner's
 * current city, its label text and its stored setting. The adapter highlights that row, the popup
 * closes if one is open, and the main page is fetched again for that city.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.global.Global;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final PreferentialHomeFragment owner;
    final ChoiceListAdapter adapter;

    ItemSelectListener(PreferentialHomeFragment owner, ChoiceListAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.currentCity = this.owner.cityNames[position];
        this.owner.cityText.setText(this.owner.currentCity);
        this.owner.settings.setCity(this.owner.currentCity);
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyDataSetInvalidated();
        if(this.owner.cityPopup != null) {
            this.owner.cityPopup.dismiss();
        }

        ((Global)this.owner.activity.getApplication()).setNickname(this.owner.currentCity);
        // The refetch runs last, after every piece of state above already names the new city.
        this.owner.fetchMainPage("0" + ActivityHelper.getCarrierCode(this.owner.currentCity), true);
    }
}
