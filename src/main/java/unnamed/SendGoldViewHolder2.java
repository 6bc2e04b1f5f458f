package unnamed;

import android.widget.TextView;

/**
 * Row view cache for SendGoldRecordAdapter2; created once per inflated row and kept in its tag.
 */
class SendGoldViewHolder2 {
    
    final SendGoldRecordAdapter2 adapter;
    SendGoldViewHolder2(SendGoldRecordAdapter2 adapter){
        this.adapter=adapter;
    }

    public TextView typeView; //送或收
    public TextView phoneView; //联系人或手机号
    public TextView timeView; //时间
    public TextView countView; //赠送个数
    
}
