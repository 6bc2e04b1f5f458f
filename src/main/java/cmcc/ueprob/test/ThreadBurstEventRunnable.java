/*
 * Sends a run of agent events from whichever thread runs it, then reports back to the handler it
 * was given with a FINISH message carrying that thread's name.
 */
package cmcc.ueprob.test;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cmcc.ueprob.agent.UEProbAgent;

public class ThreadBurstEventRunnable implements Runnable 
{
	public final static int FINISH = 250;
	/**
	 * Static, so every instance shares one lock: bursts posted to different threads run one after
	 * another and never interleave.
	 */
	private final static Object threadLock = new Object();
	
	private int eventCount = 100;
	private Context context;
	private Handler replyHandler = null;
	
	public ThreadBurstEventRunnable(Context ctx, Handler handler, int count)
	{
		eventCount = count;
		// Counts below 100 are raised to 100; for example, 50 becomes 100, while the 500 used by
		// the caller passes unchanged.
		if ( eventCount < 100 )
			eventCount = 100;
		
		this.context = ctx;
		this.replyHandler = handler;
	}
	
	@Override
	public void run()
	{
		String name = Thread.currentThread().getName();
		
		synchronized(threadLock)
		{
			for ( int index=0; index<eventCount; index++)
			{
				UEProbAgent.onEvent(context, name+"_ThreadBurstEvent", "Index "+index, 0);
			}
			
			Message finishMessage = new Message();
			finishMessage.what = FINISH;
			Bundle messageData = new Bundle();
			messageData.putString("thread_name", name);
			finishMessage.setData(messageData);
			// The message is sent while the lock is still held, so the next burst cannot start
			// before this thread's FINISH is queued.
			replyHandler.sendMessage(finishMessage);
		}
	}
}
