package unnamed;

import android.widget.TextView;

/**
 * Row view cache for TaskAwardRecordAdapter3; kept in each inflated row's tag.
 */
class TaskAwardViewHolder3 {
    final TaskAwardRecordAdapter3 adapter;
    TaskAwardViewHolder3(TaskAwardRecordAdapter3 adapter){
        this.adapter=adapter;
    }
    public TextView timeView;  //时间
    public TextView countView; 
    public TextView nameView; 
    public TextView contentView;
    
}
