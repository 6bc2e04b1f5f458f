/*
 * Builds a lookup table from McloudEvent ordinals to the numbers 1 to 5, for switching over
 * events.
 */
package unnamed;

import com.chinamobile.mcloud.api.base.McloudEvent;

class EventSwitchMap2 {
    static final int[] $SwitchMap$com$chinamobile$mcloud$api$base$McloudEvent = new int[McloudEvent.values().length];

    static {
        // Each assignment has its own try, so if one constant is missing at run time
        // NoSuchFieldError is swallowed, that slot stays 0, and the remaining entries are still
        // filled.
        try {
            $SwitchMap$com$chinamobile$mcloud$api$base$McloudEvent[McloudEvent.canceled.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$chinamobile$mcloud$api$base$McloudEvent[McloudEvent.error.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$chinamobile$mcloud$api$base$McloudEvent[McloudEvent.progress.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$chinamobile$mcloud$api$base$McloudEvent[McloudEvent.resumed.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$chinamobile$mcloud$api$base$McloudEvent[McloudEvent.success.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
