/*
 * Runs the tracker's startup on its own thread, wiring shared AnalyticsTracker state in a fixed
 * order: it loads the config, optionally installs the uncaught exception handler, builds the event
 * store and refills it from saved state before clearing that state, then gives the collector its
 * senders, event source and network check. The collector is marked initialized only as the last
 * step, after an optional delay, so everything it uses is set before the flag goes up.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.webtrends.mobile.analytics.android.WebtrendsAndroidBatteryCheck;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class InitTask implements Runnable {
    /**
     * Milliseconds to wait before marking the collector initialized; zero or negative skips the
     * wait.
     */
    private int delayMillis;
    InitTask(int delay) {
        delayMillis = delay;
    }

    @Override
    public void run() {
        Context context = ((Context) AnalyticsTracker.getContext());

        // Load config
        TrackerConfig config = new TrackerConfig();
        AnalyticsTracker.setConfig(config);
        
        // Construct and set the Uncaught Exception Handler if enabled in the config
        if (config.isExceptionHandlerEnabled() == true && !(Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtHandler)) {
           Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());
        }
        
        // Initialize the event store
        EventStore eventStore = new DefaultEventStore(AnalyticsTracker.getStorage());
        AnalyticsTracker.getCollector().setEventStore(eventStore);
        
        
        // Load previous state for event store
        StateStore stateStore = new StateStore(AnalyticsTracker.getStorage());
        Map<String, String> previousState = stateStore.load();
        if (previousState != null) {
            // Saved entries are copied into the new event store before the state store is cleared,
            // so they survive the cleanup.
            Iterator<String> i = previousState.keySet().iterator();
            
            while (i.hasNext()) {
                String key = i.next();
                eventStore.put(key, previousState.get(key));
            }
        }
        
        // Cleanup previous state
        stateStore.clear();
        

        // Build battery check
        List senders = Collections.synchronizedList(new LinkedList<Object>());
        // The battery checker is registered for battery-changed broadcasts before it joins the
        // senders list, so it can receive battery updates.
        WebtrendsAndroidBatteryCheck batteryChecker = new WebtrendsAndroidBatteryCheck(context, config.getBatterySetting());
        
        // Build the battery changed filter
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        
        // Register the battery check to the application context
        context.registerReceiver(batteryChecker, ifilter);
        
        senders.add(batteryChecker);
        
        ConnectionCheck connChecker = new ConnectionCheck(context);
        senders.add(connChecker);

        // Set the senders list built above
        AnalyticsTracker.getCollector().setSenders(senders);

        AnalyticsTracker.getCollector().setEventSource(new StoredEventSource(eventStore));

        NetworkCheck nwCheck = new NetworkCheck(AnalyticsTracker.getCollector());
        AnalyticsTracker.getCollector().setNetworkCheck(nwCheck);

        if (delayMillis > 0) {
            try {
                // An interrupt only ends the wait early; initialization still completes.
                Thread.sleep(delayMillis);
            } catch (InterruptedException ie) {
                // Do nothing
            }
        }

        // Set last, so every component wired above is in place before the collector is marked
        // initialized.
        AnalyticsTracker.getCollector().setInitialized(true);
    }
}
