/*
 * Holds the five child views of one pay-record row, so RecordAdapter.getView avoids findViewById
 * on recycled rows; the adapter sets viewType to 0.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder2
{
    public ImageView icon;
    public TextView nameText;
    public TextView cycleText;
    public TextView feeText;
    public TextView dateText;
    public int viewType;
    final RecordAdapter adapter;

    RecordViewHolder2(RecordAdapter adapter)
    {
        this.adapter = adapter;
    }
}
