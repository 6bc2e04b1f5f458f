/*
 * Thread base class with a volatile running flag. start raises the flag before the thread begins,
 * run calls work only when canRun allows and then logs exitCode, and requestStop clears the flag
 * and interrupts; work can poll running to end after a stop.
 */
package com.iflytek.lingxisdk;

import android.util.Log;

public abstract class ControllableThread extends Thread {

    public volatile boolean running = false;

    public final static void sleepChunked(int ms) {
        // Sleeps in 20 ms slices, one more than ms/20, so 50 ms becomes 3 slices or 60 ms; an
        // interrupt is printed and the remaining slices still run.
        int count = ms / 20 + 1;
        for (int i = 0; i < count; ++i) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void work();

    public final void requestStop(int code) {
        if (running) {
            running = false;
            super.interrupt();
        }
    }

    public boolean isRunning() {
        return running && isAlive();
    }

    boolean canRun() {
        return true;
    }

    int exitCode() {
        return 0;
    }

    public void run() {
        if (canRun()) {
            work();
        }
        int exitCode = exitCode();
        Log.d(getClass().getSimpleName(), "thread " + getName()
                + " Exit with code:" + exitCode + "\n");

    }

    @Override
    public final void start() {
        running = true;
        super.start();
    }

}
