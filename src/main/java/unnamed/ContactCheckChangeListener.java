/*
 * Checked-state listener for the contact screen whose callback does nothing, so toggling the bound
 * button changes only the button's own state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class ContactCheckChangeListener implements CompoundButton.OnCheckedChangeListener{
    final SpaceContactActivity activity;
    
    public ContactCheckChangeListener(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
    
}
