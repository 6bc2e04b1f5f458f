/*
 * Runs a single-threaded burst test. One button click sends 500 numbered "BurstEvent" events
 * straight from the click handler on the UI thread, and updates a counter text as it goes.
 * onResume and onPause forward the lifecycle to UEProbAgent, and onResume also resets the text to
 * the burst size.
 */
package cmcc.ueprob.test;

import android.content.Context;
import android.os.Bundle;
import com.jx.cmcc.ict.ibelieve.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

public class test_burst_event_activity extends BaseActivity
{
	private static final int burstCount = 500;
	
	private Context context;
	
	private View.OnClickListener burstListener = null;
	private Button burstButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ueprob_burst);
	
		context = this;
		
		burstListener = new View.OnClickListener() {
			public void onClick(View v) {
				burstButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.slide_fragment_horizontal_left_in);
				// Disabled before the loop so the burst can be started only once per instance of
				// this screen.
				burstButton.setEnabled(false);
				
				String button_name = burstButton.getText().toString();
				UEProbAgent.onEvent(context, "button_click", button_name, 1 );
				
				TextView pageTextView = (TextView)findViewById(com.jx.cmcc.ict.ibelieve.R.id.scaley_exit);
				
				StringBuilder buffer = new StringBuilder(getString(com.jx.cmcc.ict.ibelieve.R.string.ueprob_burst_count).toString());
				buffer.append(burstCount);
			
				String text_view_string = buffer.toString();
				pageTextView.setText(text_view_string);
				
				// Every event is sent on the UI thread inside this handler, so the view is not
				// redrawn between iterations and only the last text, "500 Event Bursted!!!", is
				// seen.
				for ( int index=0; index<burstCount; index++)
				{
					UEProbAgent.onEvent(context, "BurstEvent", "Index "+index, 1);
					
					StringBuilder resultBuffer = new StringBuilder(String.valueOf(index+1));
					resultBuffer.append(" Event Bursted!!!");
				
					String result_text_view_string = resultBuffer.toString();
					pageTextView.setText(result_text_view_string);
				}
				
			}
		};
		burstButton = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.slide_fragment_horizontal_left_in);
		burstButton.setOnClickListener(burstListener);
		burstButton.setEnabled(true);
	}
	
	/**
	 * Each return to this screen rewrites the label to the count prefix plus 500, replacing any
	 * earlier progress text.
	 */
	protected void onResume() 
	{
		super.onResume();
		UEProbAgent.onResume(context);
		
		TextView pageTextView = (TextView)findViewById(com.jx.cmcc.ict.ibelieve.R.id.scaley_exit);
		
		StringBuilder buffer = new StringBuilder(getString(com.jx.cmcc.ict.ibelieve.R.string.ueprob_burst_count).toString());
		buffer.append(burstCount);
	
		String text_view_string = buffer.toString();
		pageTextView.setText(text_view_string);
	}
	
	/**
	 * Paired with the onResume call so the agent sees each pause of this screen.
	 */
	protected void onPause() 
	{
		super.onPause();
		UEProbAgent.onPause(context);
	}
}
