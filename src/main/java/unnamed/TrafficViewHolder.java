package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one traffic row, found once when the row is inflated and kept in the row's tag.
 */
class TrafficViewHolder {

    /** The adapter. */
    final TrafficSectionAdapter adapter;

    /** The icon view. */
    ImageView iconView;

    /** The name text. */
    TextView nameText;

    /** The flow text. */
    TextView flowText;

    /**
     * Instantiates a new traffic view holder.
     *
     * @param adapter
     *            the adapter
     */
    TrafficViewHolder(TrafficSectionAdapter adapter) {
        this.adapter = adapter;
    }
}
