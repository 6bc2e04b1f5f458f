package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Parts of the app set up with the Application: where the start-page (boot) image lives, which
 * cache clearing keeps.
 */
public class AppComponent {

	private final Context context;

	private String bootImagePath;

	public AppComponent(Context context) {
		this.context = context;
	}

	/** The downloaded start-page image, in woxin/image/ on external storage; null when there is none. */
	public String getBootImagePath() {
		if (bootImagePath == null) {
			File dir = new File(Environment.getExternalStorageDirectory(), "woxin/image/");
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				bootImagePath = files[0].getPath();
			}
		}
		return bootImagePath;
	}

	/** Forgets what was found, so that it is looked up again. */
	public void reset() {
		bootImagePath = null;
	}
}
