package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether a usable network exists, and queries the system again on every isConnected call.
 */
public final class ConnectivityCheck implements ConnectionChecker {

    private boolean connected = false;

    private final Context context;

    private ConnectivityManager connectivityManager;

    public ConnectivityCheck(Context context) {
        this.context = context;

        // Any failure to get the service leaves the manager null, which later counts as connected.
        try {
            connectivityManager = (ConnectivityManager) this.context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);

        } catch (Exception e) {
            connectivityManager = null;
        }
    }

    /**
     * A null or empty network list gives false. One connected, non-roaming entry gives true, and
     * later roaming or disconnected entries do not reset it.
     */
    private void updateConnected() {
        boolean result = false;

        // Without a connectivity manager we assume we are connected
        if (connectivityManager != null) {

            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();

            // Check the network info we got and see for ourself
            // if we are ready to rock.
            if (networkInfos == null || networkInfos.length <= 0) {
                result = false;
            } else {
                for (int i = 0; i < networkInfos.length; i++) {
                    DataUploader.getLogger().debug(
                            "Network Type: " + networkInfos[i].getTypeName() + ": Connected: "
                                    + networkInfos[i].isConnected());

                    // We consider ourself connected if it is connected and not roaming
                    // otherwise
                    // we just leave it as is.
                    if (!networkInfos[i].isConnected() || networkInfos[i].isRoaming()) {
                        result |= false;
                    } else {
                        result = true;
                    }
                }
            }
        } else {
            result = true;
        }

        DataUploader.getLogger().debug("Tamsin: Connection check bool is " + result);
        connected = result;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException(
                "Clone the Connectivitycheck, You can not, hmm");
    }

    @Override
    public boolean isConnected() {
        // connected only holds the last result and is refreshed before each read.
        updateConnected();

        return connected;
    }

}
