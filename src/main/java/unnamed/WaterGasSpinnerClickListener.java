/*
 * Click handler for the two drop-down buttons. It checks the view id, builds a SpinnerPopup for
 * the city or company spinner, shows it under the spinner, and wires its list to the matching item
 * listener. Those listeners read the activity through this object's activity field.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;

/**
 * 页面下拉框按钮点击事件
 */
public class WaterGasSpinnerClickListener implements View.OnClickListener {

	final ServiceWaterElectronicGasActivity activity;
	
	public WaterGasSpinnerClickListener(ServiceWaterElectronicGasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fstatistic_flow_city:
			try {
				// A new popup is built from the type items on every click, so the isShowing check
				// below runs on the fresh instance.
				ServiceWaterElectronicGasActivity.setSpinnerHelper(activity, new SpinnerPopup(activity,
						(IBelieveSpinner) v, ServiceWaterElectronicGasActivity.getTypeItems(activity)));
				if (!ServiceWaterElectronicGasActivity.getSpinnerHelper(activity).isShowing()) {
					// The x offset is half the spinner width minus 40 dp, and the y offset lifts
					// the popup 50 dp. For a 300 px spinner where 40 dp is 80 px, x is 150 - 80 =
					// 70 px.
					ServiceWaterElectronicGasActivity.getSpinnerHelper(activity).showAsDropDown(
							ServiceWaterElectronicGasActivity.getCitySpinner(activity),
							ServiceWaterElectronicGasActivity.getCitySpinner(activity).getWidth() / 2 - AppUtils.dpToPx(activity, 40.0F),
							-AppUtils.dpToPx(activity, 50.0F));
				}
				// The item listener is attached after the popup is shown; it takes this object so
				// it can reach the activity.
				ServiceWaterElectronicGasActivity.getSpinnerHelper(activity).getListView().setOnItemClickListener(
						new WaterGasFirstSpinnerItemListener(this));

			} catch (Exception e) {
				// Only the city branch catches exceptions; an error in the company branch
				// propagates.
				e.printStackTrace();
			}
			break;
		case R.id.fstatistic_flow_company:

			// 全部公司下拉框
			ServiceWaterElectronicGasActivity.setCompanyAdapter(activity, new SpinnerPopup(activity,
					ServiceWaterElectronicGasActivity.getCompanySpinner(activity), ServiceWaterElectronicGasActivity.getCompanyItems(activity)));
			if (!ServiceWaterElectronicGasActivity.getCompanyAdapter(activity).isShowing()) {
				ServiceWaterElectronicGasActivity.getCompanyAdapter(activity).showAsDropDown(
						ServiceWaterElectronicGasActivity.getCompanySpinner(activity),
						ServiceWaterElectronicGasActivity.getCompanySpinner(activity).getWidth() / 2 - AppUtils.dpToPx(activity, 40.0F),
						-AppUtils.dpToPx(activity, 50.0F));
			}
			ServiceWaterElectronicGasActivity.getCompanyAdapter(activity).getListView().setOnItemClickListener(
					new WaterGasSecondSpinnerItemListener(this));
			break;
		}
	}

}
