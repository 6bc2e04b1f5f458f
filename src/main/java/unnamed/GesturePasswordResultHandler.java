/*
 * Handles the server response to an unlock password request by status code. On "0" it opens the
 * gesture password guide screen and finishes the unlock activity; any other code shows a long
 * toast.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.ui.lockpattern.GuideGesturePasswordActivity;
import com.jx.cmcc.ict.ibelieve.ui.lockpattern.UnlockGesturePasswordActivity;

/**
 * 
 * 说明： 手势解锁请求响应处理类
 */
public class GesturePasswordResultHandler implements ResponseCallback{
	final UnlockGesturePasswordActivity activity;
	public GesturePasswordResultHandler(UnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onInfo(String apiName, String statusCode, String message) {
		// Codes are compared as strings. "-1" and any unlisted code give the same busy message,
		// "7" gives a wrong-password message and "14" a too-many-attempts message.
		if ("0".equals(statusCode)) {
			Intent intent = new Intent(activity,GuideGesturePasswordActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if ("-1".equals(statusCode)) {
			// The literal 1 is Toast.LENGTH_LONG.
			Toast.makeText(activity, "服务器繁忙，请稍后重试~", 1).show();
		}else if("7".equals(statusCode)){//密码错误
			Toast.makeText(activity, "密码错误", 1).show();
		}else if("14".equals(statusCode)){//密码错误次数超过限制
			Toast.makeText(activity, "密码错误次数超过限制,1小时内限制尝试", 1).show();
		}else {
			Toast.makeText(activity, "服务器繁忙，请稍后重试~", 1).show();
		}
	}

}
