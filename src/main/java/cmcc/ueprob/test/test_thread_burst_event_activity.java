/*
 * Runs the multi-thread burst test. onCreate starts three named HandlerThreads; one click posts a
 * ThreadBurstEventRunnable of 500 events to each of them. Each runnable reports FINISH to
 * resultHandler on the UI thread, which clears that thread's running flag. When all three flags
 * are clear, it shows the completion text. onDestroy quits all three loopers so the threads end
 * with the screen.
 */
package cmcc.ueprob.test;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;

public class test_thread_burst_event_activity extends BaseActivity
{
	private static final int burstCount = 500;
	/**
	 * Used both as the HandlerThread names and to match the thread_name returned in each FINISH
	 * message.
	 */
	private static final String thread1Name = "ThreadBurst_1";
	private static final String thread2Name = "ThreadBurst_2";
	private static final String thread3Name = "ThreadBurst_3";
	
	private Context context;
	
	private View.OnClickListener burstListener = null;
	private Button burstButton = null;
	private Handler thread1Handler = null;
	private Handler thread2Handler = null;
	private Handler thread3Handler = null;
	
	/**
	 * Set true in onCreate rather than on click; since the button is disabled after one click,
	 * each instance runs exactly one round.
	 */
	private boolean thread1Running = false;
	private boolean thread2Running = false;
	private boolean thread3Running = false;
	
	/**
	 * Created during construction on the UI thread, so it is bound to that looper and may safely
	 * touch views.
	 */
	Handler resultHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch ( msg.what )
			{
				case ThreadBurstEventRunnable.FINISH:
				{
					String thread_name = msg.getData().getString("thread_name");
					// Matching ignores case; a name that matches none of the three clears no flag.
					if ( thread1Name.equalsIgnoreCase(thread_name))
					{
						thread1Running = false;
					}
					else
						if ( thread2Name.equalsIgnoreCase(thread_name))
						{
							thread2Running = false;
						}
						else
							if ( thread3Name.equalsIgnoreCase(thread_name))
							{
								thread3Running = false;
							}
					
					if ( !thread1Running && !thread2Running && !thread3Running )
					{
						TextView pageTextView = (TextView)findViewById(R.id.slide_fragment_horizontal_left_out);
						// The fixed 1500 equals 3 threads × burstCount of 500, the same figure
						// that onResume computes.
						pageTextView.setText("1500 events burst from 3 thread, FINISHED!!!");
					}
					
					break;
				}
					
				default:
					break;
			}
			
			// Runs for every message, including those that were not FINISH.
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ueprob_thread_burst);
	
		context = this;
		
		HandlerThread bursthandlerThread = new HandlerThread(thread1Name);
		bursthandlerThread.start();
		thread1Running = true;
		// The handler takes this thread's looper, so work posted to it runs on that thread; the
		// local variable is then reused for the next thread.
		thread1Handler = new Handler(bursthandlerThread.getLooper());
		
		bursthandlerThread = new HandlerThread(thread2Name);
		bursthandlerThread.start();
		thread2Running = true;
		thread2Handler = new Handler(bursthandlerThread.getLooper());
		
		bursthandlerThread = new HandlerThread(thread3Name);
		bursthandlerThread.start();
		thread3Running = true;
		thread3Handler = new Handler(bursthandlerThread.getLooper());
		
		burstListener = new View.OnClickListener() {
			public void onClick(View v) {
				
				burstButton = (Button)findViewById(R.id.slide_fragment_horizontal_right_in);
				
				String button_name = burstButton.getText().toString();
				UEProbAgent.onEvent(context, "button_click", button_name, 1);
			
				// All three are posted at once, but the runnables' shared static lock makes the
				// bursts run in turn.
				thread1Handler.post(new ThreadBurstEventRunnable(context, resultHandler, burstCount));
				thread2Handler.post(new ThreadBurstEventRunnable(context, resultHandler, burstCount));
				thread3Handler.post(new ThreadBurstEventRunnable(context, resultHandler, burstCount));
				
				burstButton.setEnabled(false);
			}
		};
		burstButton = (Button)findViewById(R.id.slide_fragment_horizontal_right_in);
		burstButton.setOnClickListener(burstListener);
		burstButton.setEnabled(true);
	}
	
	protected void onResume() 
	{
		super.onResume();
		UEProbAgent.onResume(context);
		
		TextView pageTextView = (TextView)findViewById(R.id.slide_fragment_horizontal_left_out);
		
		StringBuilder buffer = new StringBuilder(getString(R.string.ueprob_thread_burst_count).toString());
		// Shows the total across all threads, for example 500 × 3 = 1500.
		buffer.append(burstCount*3);
	
		String text_view_string = buffer.toString();
		pageTextView.setText(text_view_string);
	}
	
	protected void onPause() 
	{
		super.onPause();
		UEProbAgent.onPause(context);
	}
	
	/**
	 * Quitting the loopers stops all three HandlerThreads; without this they would outlive the
	 * activity.
	 */
	@Override
	public void onDestroy()
	{
		thread1Handler.getLooper().quit();
		thread2Handler.getLooper().quit();
		thread3Handler.getLooper().quit();
		super.onDestroy();
	}
}
