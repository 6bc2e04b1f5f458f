package unnamed;

import com.chinamobile.mcloud.api.base.McloudEvent;

/**
 * Events left unset in the table map to 0.
 */
public class McloudEventSwitchMap {
    // Maps McloudEvent ordinals to switch case numbers
    static final int[] $SwitchMap$com$chinamobile$mcloud$api$base$McloudEvent = new int[McloudEvent.values().length];

    static {
        // Each entry has its own try, so an enum constant missing at run time skips only that
        // entry and class loading still succeeds.
        try {
            $SwitchMap$com$chinamobile$mcloud$api$base$McloudEvent[McloudEvent.success.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$chinamobile$mcloud$api$base$McloudEvent[McloudEvent.progress.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$chinamobile$mcloud$api$base$McloudEvent[McloudEvent.error.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$chinamobile$mcloud$api$base$McloudEvent[McloudEvent.canceled.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
