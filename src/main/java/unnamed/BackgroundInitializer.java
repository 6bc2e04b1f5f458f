/*
 * Hook a sheet calls to prepare its background view before showing it.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

public interface BackgroundInitializer {
    void initBackground(ViewGroup viewGroup, ImageView imageView);
}
