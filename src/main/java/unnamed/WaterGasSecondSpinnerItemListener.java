/*
 * Handles a tap on a company in the second drop-down. It records the company's id, shows its name
 * in the company spinner, closes the popup, and refreshes the status shown for that company.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;

import java.util.HashMap;

/**
 * 第二个下拉框内容单击事件
 */
class WaterGasSecondSpinnerItemListener implements AdapterView.OnItemClickListener {

	final WaterGasSpinnerClickListener outer;

	WaterGasSecondSpinnerItemListener(WaterGasSpinnerClickListener outer) {
		this.outer = outer;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		TextView tv = ((TextView) view.findViewById(R.id.listfooter));
		String content = tv.getText().toString();

		// The position indexes getCompanyItems, the same list WaterGasSpinnerClickListener used to
		// build this popup, so the id matches the tapped row.
		ServiceWaterElectronicGasActivity.setPubsysId(outer.activity, (String) ((HashMap) ServiceWaterElectronicGasActivity
				.getCompanyItems(outer.activity).get(position)).get("id"));
		
		ServiceWaterElectronicGasActivity.getCompanySpinner(outer.activity).setText(content);

		ServiceWaterElectronicGasActivity.getCompanyAdapter(outer.activity).dismiss();
		
		// The status is looked up by the displayed company name, not by the id set above.
		ServiceWaterElectronicGasActivity.refreshStatusOf(outer.activity, content);
	}

};
