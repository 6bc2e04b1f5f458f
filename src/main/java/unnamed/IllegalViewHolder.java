/*
 * Caches one list row's five text views so IllegalListAdapter can rebind recycled rows without
 * repeated lookups.
 */
package unnamed;

import android.widget.TextView;

class IllegalViewHolder {
    final IllegalListAdapter adapter;
    TextView timeView;
    TextView addressView;
    TextView scoreView;
    TextView contentView;
    TextView handleView;

    IllegalViewHolder(IllegalListAdapter adapter) {
        this.adapter = adapter;
    }
}
