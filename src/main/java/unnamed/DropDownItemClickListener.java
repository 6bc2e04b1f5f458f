/*
 * Handles a pick in the certificate-type popup. It copies the tapped row's item_name text into the
 * activity's cert-type spinner and closes the popup, reaching the activity through the
 * DropDownClickListener that created it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceInsuranceQueryActivity;

class DropDownItemClickListener
  implements AdapterView.OnItemClickListener
{

	final DropDownClickListener owner;

  DropDownItemClickListener(DropDownClickListener paramDropDownClickListener)
  {
    this.owner = paramDropDownClickListener;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
	  String str=((TextView)paramView.findViewById(R.id.item_name)).getText().toString();
      ServiceInsuranceQueryActivity.getCertTypeSpinner(owner.activity).setText(str);
      // The popup dismissed is whichever one the activity currently stores, which
      // DropDownClickListener set just before attaching this listener.
      ServiceInsuranceQueryActivity.getCertTypeAdapter(owner.activity).dismiss();
  }
}
