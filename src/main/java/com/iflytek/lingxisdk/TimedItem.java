/*
 * Exposes a timestamp and a priority, which HttpRequest takes from its constructor.
 */
package com.iflytek.lingxisdk;

public interface TimedItem {
    public abstract long getTimestamp();

    public abstract int getPriority();
}
