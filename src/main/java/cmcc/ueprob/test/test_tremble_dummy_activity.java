/*
 * Shows which round of a repeated test is running, then after a short delay relaunches
 * test_tremble_activity with the same count and closes itself. The count arrives in the
 * "tremble_count" extra and is shown in onCreate. onResume starts a one-shot 200 ms timer whose
 * background task posts TIMER_EVENT to the handler, and the handler starts the next activity.
 * onPause cancels the timer, so a screen that leaves the foreground first never relaunches.
 */
package cmcc.ueprob.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.jx.cmcc.ict.ibelieve.R;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import java.util.Timer;
import java.util.TimerTask;

public class test_tremble_dummy_activity extends BaseActivity {
    public final static int TIMER_EVENT = 1; 
    public final static int TIMER_LENGTH = 200; 
	private int trembleCount = 0;
	private Context context;
    
    Timer timer;
    /**
     * Created during field initialisation on the main thread, so the handler runs on the main
     * looper and can start activities.
     */
    Handler handler = new Handler() {  
        public void handleMessage(Message msg) {  
           switch (msg.what) {  
              case TIMER_EVENT: {  
            	  Intent intent = new Intent(test_tremble_dummy_activity.this, test_tremble_activity.class);
                  // Passes the count on unchanged; this screen only displays it.
                  intent.putExtra("tremble_count", trembleCount);
                  startActivity(intent);	
                  finish();
                  break;  
              }  
           }  
           super.handleMessage(msg);  
        }  
    };  
    TimerTask timerTask = new TimerTask( ) {  
	       public void run() {
	           Message message = new Message();  
	           message.what = TIMER_EVENT;  
	           handler.sendMessage(message);  
	       }  
    };  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ueprob_tremble_dummy);
		context = this;
		
		Intent intent = getIntent();
		// The launching intent must carry extras, or getExtras() returns null here.
		trembleCount = intent.getExtras().getInt("tremble_count");
		
		String text_view_string = "The " + trembleCount + "th time";
		TextView textView;
		textView = (TextView) findViewById(com.jx.cmcc.ict.ibelieve.R.id.slide_fragment_out);
		textView.setText(text_view_string);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UEProbAgent.onResume(context);
		timer = new Timer();
		// The shared timerTask is wrapped in a fresh TimerTask because a TimerTask can be
		// scheduled only once, and onResume can run many times.
		timer.schedule(new TimerTask() {
			public void run() {
				timerTask.run();
			}
		}, TIMER_LENGTH) ;   
	}

	@Override
	protected void onPause() {
		super.onPause();
		UEProbAgent.onPause(context);
		// Cancelling drops the pending launch; onResume makes a new Timer because a cancelled one
		// cannot be reused.
		timer.cancel();
	}
}
