/*
 * Runs a FinishListener for the activity once 300 seconds pass without a call to onActivity. The
 * constructor starts the first countdown. Each onActivity call cancels the pending task and
 * schedules a new one on a single daemon thread, so a later call replaces the earlier countdown.
 * shutdown cancels that task and stops the executor, so it must be the last call: scheduling on a
 * shut-down executor throws RejectedExecutionException.
 */
package com.jx.cmcc.ict.ibelieve.widget.scan.decording;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes an activity after a period of inactivity.
 */
public final class InactivityTimer
{

    private static final int INACTIVITY_SECONDS = 300;

    private final Activity activity;
    private final ScheduledExecutorService executor;
    private ScheduledFuture<?> inactivityTask;

    public InactivityTimer(Activity activity)
    {
        executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
        inactivityTask = null;
        this.activity = activity;
        onActivity();
    }

    public void onActivity()
    {
        cancelPendingTask();
        inactivityTask = executor.schedule(new FinishListener(activity), 300L, TimeUnit.SECONDS);
    }

    private void cancelPendingTask()
    {
        if (inactivityTask != null)
        {
            // Passing true interrupts the listener if it has already started running.
            inactivityTask.cancel(true);
            inactivityTask = null;
        }
    }

    public void shutdown()
    {
        cancelPendingTask();
        executor.shutdown();
    }

    static final class DaemonThreadFactory
        implements ThreadFactory
    {

        private DaemonThreadFactory()
        {
        }

        @Override
        public Thread newThread(Runnable runnable)
        {
            Thread thread = new Thread(runnable);
            // A daemon thread does not keep the process alive just because a countdown is still
            // pending.
            thread.setDaemon(true);
            return thread;
        }
    }
}
