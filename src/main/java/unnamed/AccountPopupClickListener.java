/*
 * Opens the account drop-down when the account spinner is clicked. Each click builds a new
 * SpinnerPopup from the activity's spinner and spinner data and stores it on the activity. It then
 * shows the popup below the spinner and hooks a PopupItemClickListener to its list. That listener
 * reaches the same stored popup through the activity.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryActivity;

/**
 * 获取下拉菜单事件处理监听
 *
 */
public class AccountPopupClickListener implements View.OnClickListener {
    final ServiceBusQueryActivity activity;

    public AccountPopupClickListener(ServiceBusQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bus_query_account_spinner:
                // Every click replaces the stored popup, so the calls below all act on this new
                // instance.
                ServiceBusQueryActivity.setSpinnerAdapter(activity, new SpinnerPopup(activity, ServiceBusQueryActivity.getSpinner(activity),
                        ServiceBusQueryActivity.getSpinnerData(activity)));
                if (!ServiceBusQueryActivity.getSpinnerAdapter(activity).isShowing()) {
                    // The horizontal offset is half the spinner width minus AppUtils.dpToPx of 40;
                    // the vertical offset is minus dpToPx of 50.
                    ServiceBusQueryActivity
                            .getSpinnerAdapter(activity)
                            .showAsDropDown(
                                    ServiceBusQueryActivity.getSpinner(activity),
                                    ServiceBusQueryActivity.getSpinner(activity).getWidth() / 2
                                            - AppUtils.dpToPx(activity, 40.0F),
                                    -AppUtils.dpToPx(activity, 50.0F));
                }
                // 设置点击事件
                ServiceBusQueryActivity.getSpinnerAdapter(activity).getListView().setOnItemClickListener(new PopupItemClickListener(this));
                // Clicks from any other view id fall through and do nothing.
                break;
        }
    }
}
