/*
 * Holds the child views of one history account row, so HistoryAccountAdapter.getView looks them up
 * once at inflation and then reuses them from the view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder2
{
    final HistoryAccountAdapter adapter;
    public TextView nameView;
    public TextView numberView;
    public RelativeLayout backgroundLayout;
    public ImageView iconView;
    public TextView titleView;
    
    ViewHolder2(HistoryAccountAdapter historyaccountadapter){
        adapter = historyaccountadapter;
    }
}
