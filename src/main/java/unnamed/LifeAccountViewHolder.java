package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one account row, found once when the row is inflated and kept in the row's tag.
 */
class LifeAccountViewHolder {

    /** The adapter. */
    final LifeAccountAdapter adapter;

    /** The maskedname text. */
    public TextView maskedNameText;

    /** The meternumber text. */
    public TextView meterNumberText;

    /** The name text. */
    public TextView nameText;

    /** The icon layout. */
    public RelativeLayout iconLayout;


    /**
     * Instantiates a new life account view holder.
     *
     * @param adapter
     *            the adapter
     */
    LifeAccountViewHolder(LifeAccountAdapter adapter) {
        this.adapter = adapter;
    }
}
