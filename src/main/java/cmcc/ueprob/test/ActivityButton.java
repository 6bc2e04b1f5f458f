/*
 * Shows the hub screen reached after login, where each button starts one UEProbAgent test.
 * onCreate wires a listener per button, and the header text is built from the "input_name" extra.
 * Most listeners first send a "button_click" event carrying the button's label, then disable the
 * button or open a test activity. The shared context field lets the anonymous listeners pass this
 * activity to the agent.
 */
package cmcc.ueprob.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.jx.cmcc.ict.ibelieve.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

public class ActivityButton extends BaseActivity {
	/**
	 * Set to this activity in onCreate before any listener is attached, so every click handler can
	 * hand it to UEProbAgent.
	 */
	private Context context;
	
	private View.OnClickListener toProbListener = null;
	private Button toProbButton = null;
	
	private View.OnClickListener trembleListener = null;
	private Button trembleButton = null;
	
	private View.OnClickListener flushListener = null;
	private Button flushButton = null;
	
	private View.OnClickListener emptyEventListener = null;
	private Button emptyEventButton = null;
	
	private View.OnClickListener burstListener = null;
	private Button burstButton = null;
	
	private View.OnClickListener threadBurstListener = null;
	private Button threadBurstButton = null;
	
	private View.OnClickListener fragmentListener = null;
	private Button fragmentButton = null;
	
	private View.OnClickListener supportFragmentListener = null;
	private Button supportFragmentButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ueprob_buttons);
		
		setTitle(getString(R.string.ueprob_buttons_title).toString());
		
		context = this;
		
		// Logs the click with the button's label, returns to UEProbActivity and finishes, so this
		// hub is not left underneath the login screen.
		toProbListener = new View.OnClickListener() {
			public void onClick(View v) {
				// Looks up the same view that is bound below, so the field always points at the
				// button that was clicked.
				toProbButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotateup_left_out);
				String button_name = toProbButton.getText().toString();
				UEProbAgent.onEvent(context, "button_click", button_name, 1 );
				Intent switchIntent = new Intent(ActivityButton.this, UEProbActivity.class);
				startActivity(switchIntent);
				
				finish();
			}
		};
		toProbButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotateup_left_out);
		toProbButton.setOnClickListener(toProbListener);
		
		trembleListener = new View.OnClickListener() {
			public void onClick(View v) {
				trembleButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotateup_right_in);
				// Disabling after the first click means each test can start only once per instance
				// of this screen; the button is enabled again only when the activity is recreated.
				trembleButton.setEnabled(false);
				String button_name = trembleButton.getText().toString();
				UEProbAgent.onEvent(context, "button_click", button_name, 1 );
				Intent switchIntent = new Intent(ActivityButton.this, test_tremble_activity.class);
				// Passing 0 makes test_tremble_activity skip its automatic chain in onResume and
				// wait for its own button instead.
				int tremble_count = 0;
				switchIntent.putExtra("tremble_count", tremble_count);
				startActivity(switchIntent);
			}
		};
		trembleButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotateup_right_in);
		trembleButton.setOnClickListener(trembleListener);
		
		emptyEventListener = new View.OnClickListener() {
			public void onClick(View v) {
				emptyEventButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotateup_right_out);
				emptyEventButton.setEnabled(false);
				String button_name = emptyEventButton.getText().toString();
				UEProbAgent.onEvent(context, "button_click", button_name, 1);
				
				// After the normal click event, sends a second event whose name and label are both
				// null.
				String event_name = null;
				String event_label = null;
				UEProbAgent.onEvent(context, event_name, event_label, 1);
			}
		};
		emptyEventButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotateup_right_out);
		emptyEventButton.setOnClickListener(emptyEventListener);
		
		burstListener = new View.OnClickListener() {
			public void onClick(View v) {
				burstButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.scalex_enter);
				burstButton.setEnabled(false);
				String button_name = burstButton.getText().toString();
				UEProbAgent.onEvent(context, "button_click", button_name, 1);
				Intent switchIntent = new Intent(ActivityButton.this, test_burst_event_activity.class);
				startActivity(switchIntent);
			}
		};
		burstButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.scalex_enter);
		burstButton.setOnClickListener(burstListener);
		
		threadBurstListener = new View.OnClickListener() {
			public void onClick(View v) {
				threadBurstButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.scalex_exit);
				threadBurstButton.setEnabled(false);
				String button_name = threadBurstButton.getText().toString();
				UEProbAgent.onEvent(context, "button_click", button_name, 1);
				Intent switchIntent = new Intent(ActivityButton.this, test_thread_burst_event_activity.class);
				startActivity(switchIntent);
			}
		};
		threadBurstButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.scalex_exit);
		threadBurstButton.setOnClickListener(threadBurstListener);
		
		// Logs no click event; it only disables the button and asks the agent to flush for this
		// context.
		flushListener = new View.OnClickListener() {
			public void onClick(View v) {
				flushButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.scalexy_enter);
				flushButton.setEnabled(false);
				String button_name = flushButton.getText().toString();
				
				UEProbAgent.flush(context);
			}
		};
		
		flushButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.scalexy_enter);
		flushButton.setOnClickListener(flushListener);
		
		// These two listeners send no event and never disable their buttons, so the fragment
		// screens can be opened any number of times.
		fragmentListener = new View.OnClickListener() {
			public void onClick(View v) {
				Intent switchIntent = new Intent(ActivityButton.this, test_fragment_activity.class);
				startActivity(switchIntent);
			}
		};
		
		fragmentButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.scalexy_exit);
		fragmentButton.setOnClickListener(fragmentListener);
		
		supportFragmentListener = new View.OnClickListener() {
			public void onClick(View v) {
				Intent switchIntent = new Intent(ActivityButton.this, test_support_fragment_activity.class);
				startActivity(switchIntent);
			}
		};
		
		supportFragmentButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.scaley_enter);
		supportFragmentButton.setOnClickListener(supportFragmentListener);
		
		// The activity must be started with an "input_name" extra, as UEProbActivity's login
		// listener does; getExtras() returns null for an intent that has no extras.
		String input_text = getIntent().getExtras().getString("input_name");
		TextView pageTextView = (TextView)findViewById(com.jx.cmcc.ict.ibelieve.R.id.rotateup_left_in);
		
		// The header reads prefix + name + suffix; for example, an empty login field arrives here
		// as "Mr. X" and is placed between the two resource strings.
		StringBuilder buffer = new StringBuilder(getString(com.jx.cmcc.ict.ibelieve.R.string.ueprob_page_prefix).toString());
		buffer.append(input_text).append(getString(com.jx.cmcc.ict.ibelieve.R.string.ueprob_page_suffix).toString());
	
		String text_view_string = buffer.toString();
		pageTextView.setText(text_view_string);
	}
}
