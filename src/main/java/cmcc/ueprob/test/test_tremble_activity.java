/*
 * Drives the "tremble" test, a chain that alternates between this screen and
 * test_tremble_dummy_activity. Each hop passes a growing "tremble_count" in the intent, and
 * onResume decides from that count whether to keep going or stop. The count is a static field, so
 * every instance of this screen shares it.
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

public class test_tremble_activity extends BaseActivity{
	private final static int maxTrembleCount = 20;
	
	private Context context;
	
	/**
	 * Static, so the value set by onCreate from the intent is the one every instance sees in
	 * onResume.
	 */
	private static int trembleCount = 0;
	private View.OnClickListener trembleListener = null;
	private Button trembleButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ueprob_tremble);
		
		trembleCount = 0;
		
		context = this;
		trembleListener = new View.OnClickListener() {
			public void onClick(View v) {
				
				// Reset before the first hop, so a manual click always restarts the chain at 1.
				trembleCount = 0;
				
				trembleButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.slide_fragment_in);
				
				String button_name = trembleButton.getText().toString();
				// send log
				UEProbAgent.onEvent(context, "button_click", button_name, 1 );
				
				Intent switchIntent = new Intent(test_tremble_activity.this, test_tremble_dummy_activity.class);
				
				trembleCount += 1;
				switchIntent.putExtra("tremble_count", trembleCount);
				
				startActivity(switchIntent);
				
				// finish() only schedules the close, so the button is still live until teardown;
				// disabling it blocks extra taps in the meantime.
				finish();
				
				// to prevent duplicate
				trembleButton.setEnabled(false);
			}
		};
		trembleButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.slide_fragment_in);
		trembleButton.setOnClickListener(trembleListener);
		trembleButton.setEnabled(true);
		
		// A count must be supplied with the intent; ActivityButton sends 0, which leaves the chain
		// idle until the button is pressed.
		trembleCount = getIntent().getExtras().getInt("tremble_count");
	}
	
	protected void onResume() 
	{
		super.onResume();
		UEProbAgent.onResume(context);
		
		// A count of 0 means the screen was opened fresh, so it just waits for a click.
		if ( trembleCount > 0 )
		{
			trembleButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.slide_fragment_in);
			trembleButton.setEnabled(false);
			// Below 20 the chain continues; for example, an arrival with 5 sends 6 to the dummy
			// screen and this instance finishes.
			if ( trembleCount < maxTrembleCount )
			{
				Intent switchIntent = new Intent(test_tremble_activity.this, test_tremble_dummy_activity.class);
			
				trembleCount += 1;
				switchIntent.putExtra("tremble_count", trembleCount);
			
				startActivity(switchIntent);
				
				finish();
			}
			else
			{
				// Reached once the count arrives at 20 or more; it reports that count and resets
				// the shared field to 0.
				TextView textView = (TextView)findViewById(com.jx.cmcc.ict.ibelieve.R.id.slide_fragment_horizontal_right_out);
				textView.setText( "Finish tremble test for : "+trembleCount+" times!!!" );
				
				trembleCount = 0;
			}
		}
	}
	
	protected void onPause()
	{
		super.onPause();
		UEProbAgent.onPause(context);
	}
}
