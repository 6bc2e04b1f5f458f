/*
 * Runs login and then the test-count query, each on a new thread behind a cancelable progress
 * dialog. It keeps the user fields those threads fill in, and shows a busy message on failure.
 * Results come back through TestCountResultHandler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

public class TestCountLoginController {
	Dialog dialog;
	Context context;
	String orgId = "";
	String userId = "";
	String userType = "";
	String userPhone = "";
	int testCount = 0;

	public TestCountLoginController(Context context) {
		this.context = context;
	}

	/**
	 * Created when the controller is built, so it runs on the constructing thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new TestCountResultHandler(this);

	public void login(String phoneNum, String password) {
		// 显示加载框
		dialog = DialogFactory.create(context);
		dialog.setCancelable(true);
		dialog.show();
		new Thread(new LoginRunnable(this, phoneNum, password)).start();
	}

	final void queryTestCount() {
		// 显示加载框
		dialog = DialogFactory.create(context);
		dialog.setCancelable(true);
		dialog.show();
		// 开启线程访问接口
		new Thread(new TestCountQueryRunnable(this)).start();
	}

	final void showBusyMessage() {
		DialogBuilder builder = new DialogBuilder(context);
		builder.show(
				"测试火把熄灭无法测试\n请稍后再来\n",
				(Activity) context).show();
	}
}
