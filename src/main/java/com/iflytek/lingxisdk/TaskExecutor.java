/*
 * Shared thread pool for asynchronous requests, with threads named Task #1, Task #2 and so on at
 * normal priority.
 */
package com.iflytek.lingxisdk;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 异步请求线程池
 *
 */
public class TaskExecutor {

    private static final int CORE_POOL_SIZE = 10;

    private static final int MAXIMUM_POOL_SIZE = 15;

    /**
     * Seconds an idle thread above the 10 core threads waits before ending.
     */
    private static final int KEEP_ALIVE = 10;

    /**
     * The pool starts up to 10 core threads, then fills this 15-slot queue, then adds threads up
     * to 15; with 15 running and 15 waiting, the 31st task is dropped silently by DiscardPolicy.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
            MAXIMUM_POOL_SIZE);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "Task #"
                    + counter.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    };

    public static final ExecutorService executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
            workQueue, threadFactory, new ThreadPoolExecutor.DiscardPolicy());

}
