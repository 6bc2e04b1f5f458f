/*
 * Notified when some operation starts and when it stops.
 */
package com.iflytek.lingxisdk;

public interface StatusListener {
    void onStart();

    void onStop();
}
