package unnamed;

import android.widget.CompoundButton;

/**
 * Writes one cloud app row's checkbox changes back into the adapter's checkedMap, under the
 * position the listener was created for.
 */
class McloudAppCheckListener implements CompoundButton.OnCheckedChangeListener {

    /** The adapter. */
    final McloudAppAdapter adapter;

    /** The position. */
    final int position;

    /**
     * Instantiates a new mcloud app check listener.
     *
     * @param adapter
     *            the adapter
     * @param position
     *            the position
     */
    McloudAppCheckListener(McloudAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.adapter.checkedMap.put(this.position, isChecked);
    }
}
