package unnamed;

import android.widget.CompoundButton;

/**
 * Writes one row's checkbox changes back into the adapter's checkedMap, under the position the
 * listener was created for.
 */
class LocalAppCheckListener implements CompoundButton.OnCheckedChangeListener {

    /** The adapter. */
    final LocalAppAdapter adapter;

    /** The position. */
    final int position;

    /**
     * Instantiates a new local app check listener.
     *
     * @param adapter
     *            the adapter
     * @param position
     *            the position
     */
    LocalAppCheckListener(LocalAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.adapter.checkedMap.put(this.position, isChecked);
    }
}
