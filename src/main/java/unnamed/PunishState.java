/*
 * Process-wide holder for punishment flow state. Its static flags are written by the
 * illegal-record callbacks and handlers, and a lazily created instance carries a driver license
 * and two date lists.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.DriverLicense;

import java.util.ArrayList;
import java.util.Date;

public class PunishState {

    private static String TAG = "BasestationManager";
    private DriverLicense driverLicense;
    public static boolean hasIllegalResult = false;
    public static boolean paid = false;
    public static boolean flagC = false;
    public static boolean flagD = false;
    public static int status = -1;

    public ArrayList<Date> pendingDates = new ArrayList<Date>();

    public ArrayList<Date> selectedDates = new ArrayList<Date>();


    private static PunishState instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards; there is
     * no locking around the check.
     */
    public static PunishState getInstance() {
        if (instance == null)
            instance = new PunishState();
        return instance;
    }

    public DriverLicense getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(DriverLicense driverLicense) {
        this.driverLicense = driverLicense;
    }
}
