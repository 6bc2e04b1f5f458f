package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Content text and logo of one activity row, kept in the row's tag.
 */
class ActivityListViewHolder {

    /** The adapter. */
    final ActivityListAdapter adapter;

    /** The content text. */
    TextView contentText;

    /** The logo view. */
    ImageView logoView;

    /**
     * Instantiates a new activity list view holder.
     *
     * @param adapter
     *            the adapter
     */
    ActivityListViewHolder(ActivityListAdapter adapter) {
        this.adapter = adapter;
    }
}
