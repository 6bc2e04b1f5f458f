/*
 * Handles a tap on a city in the first drop-down. It shows the city text in the city spinner,
 * closes the popup, and has the activity filter the company list by that city.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;

/**
 * 第一个下拉框内容单击事件
 */
class WaterGasFirstSpinnerItemListener implements
		AdapterView.OnItemClickListener {

	final WaterGasSpinnerClickListener outer;

	WaterGasFirstSpinnerItemListener(WaterGasSpinnerClickListener outer) {
		this.outer = outer;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The city text is read from the tapped row's listfooter view, not taken from the
		// position.
		String content = ((TextView) view
				.findViewById(R.id.listfooter)).getText().toString();

		// 更新地市显示
		ServiceWaterElectronicGasActivity.getCitySpinner(outer.activity).setText(content);

		ServiceWaterElectronicGasActivity.getSpinnerHelper(outer.activity).dismiss();

		// 更新公司
		ServiceWaterElectronicGasActivity.updateCompaniesOf(
				outer.activity, content,
				ServiceWaterElectronicGasActivity.getCompanies(outer.activity));
	}

};
