package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one local app row. LocalAppAdapter creates a new holder on each getView call and sets
 * it as the row's tag.
 */
public class LocalAppViewHolder {

    /** The adapter. */
    final LocalAppAdapter adapter;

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
     * Instantiates a new local app view holder.
     *
     * @param adapter
     *            the adapter
     */
    public LocalAppViewHolder(LocalAppAdapter adapter) {
        this.adapter = adapter;
    }
}
