/*
 * Reads the running app's version name from the package manager, storing the looked-up PackageInfo
 * in a static field that each call overwrites.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionInfo {
    
    static PackageInfo packageInfo;
    
    public static String getVersionName(Activity activity) throws PackageManager.NameNotFoundException{
        packageInfo = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), 0);
        
        return packageInfo.versionName;
    }
}
