/*
 * BackgroundInitializer that leaves the background view unchanged.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

public class EmptyBackgroundInitializer implements BackgroundInitializer {
    @Override
    public void initBackground(ViewGroup parent, ImageView background) {
    }
}
