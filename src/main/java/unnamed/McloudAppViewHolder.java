package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one cloud app row. McloudAppAdapter creates a new holder on each getView call and sets
 * it as the row's tag.
 */
public class McloudAppViewHolder {

    /** The adapter. */
    final McloudAppAdapter adapter;

    /** The check box. */
    public CheckBox checkBox;

    /** The size text. */
    public TextView sizeText;

    /** The name text. */
    public TextView nameText;

    /** The versionText. */
    public TextView versionText;

    /** The logo view. */
    public ImageView logoView;

    /**
     * Instantiates a new mcloud app view holder.
     *
     * @param adapter
     *            the adapter
     */
    public McloudAppViewHolder(McloudAppAdapter adapter) {
        this.adapter = adapter;
    }
}
