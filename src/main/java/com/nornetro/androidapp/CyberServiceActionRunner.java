/*
 * Queues action requests with their tasks and hands them to a CyberServiceHandler on a background
 * thread. enqueue adds a request-and-task pair and wakes the worker through the shared lock. run
 * empties the queue by swapping in a fresh list, dispatches each pair in insertion order, and
 * waits again once nothing is left. Nothing queued is processed until startRunner is called, and
 * endRunner stops the loop after its current pass.
 */
package com.nornetro.androidapp;

import com.nornetro.androidapp.action.CyberActionRequest;

import unnamed.CyberActionTask;

import java.util.ArrayList;
import java.util.List;

public class CyberServiceActionRunner implements Runnable {
    /**
     * Loop flag that run checks at the top of each pass; startRunner sets it and endRunner clears
     * it.
     */
    private boolean running;
    private CyberServiceHandler listener = null;
    /**
     * Monitor the worker waits on while the queue is empty; enqueue and endRunner both notify it.
     */
    private Object lock = new Object();
    /**
     * Each entry is a two-element array holding the request at index 0 and its task at index 1,
     * which is how run unpacks it.
     */
    private List<Object[]> pending = new ArrayList<>();

    public CyberServiceActionRunner(CyberServiceHandler listener) {
        this.running = false;
        this.listener = listener;
    }

    /**
     * Starts one worker thread per running period; a second call while the flag is set does
     * nothing.
     */
    public void startRunner() {
        if (!this.running) {
            this.running = true;
            new Thread(this).start();
        }
    }

    /**
     * Clears the flag, then notifies the lock so a worker blocked in wait wakes up, sees the flag
     * and leaves the loop.
     */
    public void endRunner() {
        this.running = false;
        synchronized (this.lock) {
            this.lock.notify();
        }
    }

    /**
     * 将请求放入等待处理队列
     *
     * @param request
     * @param task
     */
    public void enqueue(CyberActionRequest request, CyberActionTask task) {
        synchronized (request) {
            this.pending.add(new Object[]{request, task});
        }
        synchronized (this.lock) {
            this.lock.notify();
        }
    }

    /**
     * 如果等待队列中有请求存在则交给执行器执行
     */
    public void run() {
        while (this.running) {
            int size = 0;
            synchronized (this.listener) {
                size = this.pending.size();
            }
            if (size == 0) {
                synchronized (this.lock) {
                    try {
                        // An interruption is only logged; the loop then checks the flag and the
                        // queue size again.
                        this.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                List<Object[]> temp = null;
                synchronized (this.pending) {
                    // Because the list is swapped, anything enqueued during dispatch goes into the
                    // new list and is handled on the next pass.
                    temp = this.pending;
                    this.pending = new ArrayList<>();
                }
                for (Object[] reqAndTask : temp) {
                    this.listener.dispatchAction((CyberActionRequest) reqAndTask[0], (CyberActionTask) reqAndTask[1]);
                }
            }
        }
    }
}
