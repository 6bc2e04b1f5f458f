/*
 * Marker interface that inherits BaseColumns' _ID and _COUNT names and adds nothing.
 */
package unnamed;

import android.provider.BaseColumns;

public interface DataColumns extends BaseColumns {

}
