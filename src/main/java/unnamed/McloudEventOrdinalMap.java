/*
 * Builds a lookup from each McloudEvent constant's ordinal to a fixed index from 1 to 6, for code
 * that switches on that index. The array is sized from McloudEvent.values() when the class loads,
 * so every ordinal fits and any constant not listed maps to 0.
 */
package unnamed;

import com.chinamobile.mcloud.api.base.McloudEvent;

// Maps McloudEvent ordinals to switch case indexes
public class McloudEventOrdinalMap {
    static final int[] EVENT_SWITCH_MAP = new int[McloudEvent.values().length];

    static {
        // Each entry has its own try, so a NoSuchFieldError for one missing constant skips only
        // that entry and leaves it at 0.
        try {
            EVENT_SWITCH_MAP[McloudEvent.paused.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_SWITCH_MAP[McloudEvent.canceled.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_SWITCH_MAP[McloudEvent.error.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_SWITCH_MAP[McloudEvent.progress.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_SWITCH_MAP[McloudEvent.resumed.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EVENT_SWITCH_MAP[McloudEvent.success.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
