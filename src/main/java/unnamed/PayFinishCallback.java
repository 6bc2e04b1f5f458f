package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalPayOfflineActivity;

/**
 * 违章处理完成回调：提示成功并关闭页面
 */
public class PayFinishCallback implements StringTripleListener {
	final IllegalPayOfflineActivity activity;

	/**
	 * constructor for android code
	 */
	public PayFinishCallback(IllegalPayOfflineActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reports success and closes the screen only when bool is "0"; otherwise shows the error.
	 */
	public void onInfo(String info, String bool, String errInfo) {
		if (!"0".equals(bool)) {
			Toast.makeText(activity.getApplicationContext(), TextUtils.isEmpty(errInfo)
					? ResUtils.getString(R.string.life_err_service) : errInfo, Toast.LENGTH_SHORT).show();
			return;
		}

		Toast.makeText(activity.getApplicationContext(), "违章处理成功", Toast.LENGTH_SHORT)
				.show();
		activity.finish();

	}
}
