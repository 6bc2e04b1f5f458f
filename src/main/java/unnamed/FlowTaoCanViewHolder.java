package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Caches one flow row's child views so they are looked up only once per inflated row. The
 * back-reference to the adapter is fixed at construction.
 */
class FlowTaoCanViewHolder {
    final FlowTaoCanAdapter adapter;
    ImageView imageView;
    TextView productNameText;
    TextView percentText;
    ProgressBar progressBar;
    TextView totalCountText;
    TextView usedCountText;

    /**
     * Instantiates a new flow tao can view holder.
     *
     * @param adapter
     *            the adapter
     */
    FlowTaoCanViewHolder(FlowTaoCanAdapter adapter) {
        this.adapter = adapter;
    }
}
