package unnamed;

import android.widget.TextView;

/**
 * Row view cache for StealRecordAdapter; kept in each inflated row's tag.
 */
class StealRecordViewHolder {
    final StealRecordAdapter adapter;
    StealRecordViewHolder(StealRecordAdapter adapter){
        this.adapter=adapter;
    }
    public TextView nameView;
    public TextView senderView;
    public TextView timeView; //时间
    public TextView countView; //偷取个数
    
}
