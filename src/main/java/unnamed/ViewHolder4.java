/*
 * Per-row cache for InspectionStationAdapter. It holds the eight child views that are looked up
 * once when a row is inflated, so later getView calls can rebind them without searching the view
 * tree again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder4{
    TextView nameView;
    TextView addressView;
    ImageView imageView;
    TextView amLabelView;
    TextView amTimeView;
    TextView pmLabelView;
    TextView pmTimeView;
    LinearLayout roundLayout;
    final InspectionStationAdapter adapter;

    ViewHolder4(InspectionStationAdapter adapter) {
        this.adapter = adapter;
    }
}
