/*
 * Implements the login screen. onCreate registers a fixed user ID with UEProbAgent and wires three
 * buttons. Login logs an event and opens ActivityButton with the typed name; exit logs an event
 * and ends the process; crash throws on purpose.
 */
package cmcc.ueprob.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.jx.cmcc.ict.ibelieve.R;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cmcc.ueprob.agent.UEProbAgent;

import org.json.JSONObject;

public class UEProbActivity extends BaseActivity{
	private Context context;
	
	private View.OnClickListener loginListener = null;
	private Button loginButton;
	
	private View.OnClickListener exitListener = null;
	private Button exitButton;
	
	private EditText nameEditText = null;
	
	/**
	 * Tag shared by this screen's Log calls so its output can be filtered together.
	 */
	public static String test_tag = "==UEProb TEST==";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ueprob_main);
		
		setTitle(getString(R.string.ueprob_main_title).toString());
		
		Log.i(test_tag, "UEProbActivity OnCreate");
		
		// The same fixed ID is sent to the agent every time this activity is created.
		String user_id = "10000000000";
		UEProbAgent.onUserID(this, user_id);
		
		context = this;
	
		// for login
		loginListener = new View.OnClickListener() {
			public void onClick(View v) {
				
				loginButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotatedown_left_out);
				String button_name = loginButton.getText().toString();
				// 显示用户登录事件，present login event and send it
				UEProbAgent.onEvent(context, "登录id", button_name, 1);
				
				nameEditText = (EditText)findViewById(com.jx.cmcc.ict.ibelieve.R.id.glide_fragment_horizontal_in);
				String inputted_name = nameEditText.getEditableText().toString();
				
				// An empty field falls back to "Mr. X", so ActivityButton always receives a
				// non-empty "input_name".
				if ( inputted_name == null || inputted_name.length() < 1 )
					inputted_name = "Mr. X";
				
				Intent switchIntent = new Intent(UEProbActivity.this, ActivityButton.class);
				switchIntent.putExtra("input_name", inputted_name);
				
				Log.i(test_tag, "UEProbActivity to ActivityButton");
				startActivity(switchIntent);
				
				// Finishing here keeps the back button on ActivityButton from returning to login;
				// ActivityButton's own button comes back here instead.
				finish();
			}
		};
		loginButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotatedown_left_out);
		loginButton.setOnClickListener(loginListener);
		
		// for exit
		exitListener = new View.OnClickListener() {
			public void onClick(View v) {
				
				exitButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotatedown_right_in);
				String button_name = exitButton.getText().toString();
				
				// 显示按钮单击事件，present button click event and send it
				UEProbAgent.onEvent(context, "button_click", button_name, 2);
				
				// 退出程序，exit the app
				System.exit( 0 );
			}
		};
		exitButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotatedown_right_in);
		exitButton.setOnClickListener(exitListener);
		
		// No event is logged before the crash, unlike the other two buttons.
		Button crashButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotatedown_right_out);
		crashButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(final View view) {
				triggerCrash();
			}});	
	}
	
	// just crash the test app
	private void triggerCrash()
	{
		String crashString = null;
		
		// Calling split on a null reference throws NullPointerException on the UI thread, which is
		// what brings the app down.
		crashString.split("1");
	}

	// config proxy address and prob service api address for probe
	private void initProb()
	{
		Log.i(test_tag, "UEProbActivity InitProb");
		
		try
		{
			JSONObject root = new JSONObject();
			
			root.put("service_api", "http://trace.example:8080/TRACEProbeService/accept");
			root.put("proxy_addr", (Object)null);
			
			root.put("upload_policy", 29);
			root.put("batch_policy", 11);
			
			UEProbAgent.InitialConfig(root);
		}
		catch ( Exception err )
		{
			Log.e(test_tag, "UEProbActivity InitProb Exception");
			err.printStackTrace();
		}
		
	}
}
