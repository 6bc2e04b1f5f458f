package unnamed;

import android.content.Context;

/**
 * Small screen helpers (so far the dp conversion the widgets call).
 */
public class ActivityStackUtils {

	/** dp to pixels for the screen's density, rounded. */
	public static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
