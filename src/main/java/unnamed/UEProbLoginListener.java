/*
 * On click, logs the login button's label under a "登录id" event and reads the name field,
 * substituting "Mr. X" when it is empty. It then starts ActivityButton with the name as the
 * "input_name" extra and finishes the login screen.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cmcc.ueprob.agent.UEProbAgent;
import cmcc.ueprob.test.ActivityButton;
import cmcc.ueprob.test.R;
import cmcc.ueprob.test.UEProbActivity;

/**
 * 登录Activity按钮事件侦听器.
 * 
 */
public class UEProbLoginListener implements View.OnClickListener {
	final UEProbActivity activity;
	
	public UEProbLoginListener(UEProbActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		UEProbActivity.setFirstButton(activity, (Button) activity.findViewById(R.id.buttonOK));
		String loginLabel = UEProbActivity.getFirstButton(activity).getText().toString();
		UEProbAgent.onEvent(UEProbActivity.getContext(activity), "登录id", loginLabel, 1);
		
		String text;
		UEProbActivity.setInputText(activity, (EditText) activity.findViewById(R.id.inputName));
		// The field is looked up and stored into the activity on each click, then read back
		// through the getter.
		text = UEProbActivity.getInputText(activity).getEditableText().toString();
		// 未输入姓名时使用默认姓名
		if (text == null || text.length() < 1) {
			text = "Mr. X";
		}
		
		Intent intent = new Intent(activity, ActivityButton.class);
		intent.putExtra("input_name", text);
		Log.i(UEProbActivity.TAG, "UEProbActivity to ActivityButton");
		
		activity.startActivity(intent);
		// Finishing right after the start removes the login screen, so pressing back from
		// ActivityButton does not return here.
		activity.finish();
	}
}
