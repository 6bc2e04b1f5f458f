/*
 * Reuses StealGoldCoinRecordAdapter unchanged, except that getLayoutResource returns
 * item_ex_steal_gold_coin_record; the constructor passes the activity and records straight to the
 * parent.
 */
package com.jx.cmcc.ict.ibelieve.adapter.nocmcc;

import android.app.Activity;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.mine.StealGoldCoinRecordAdapter;
import com.jx.cmcc.ict.ibelieve.model.mine.StealRecordModel;

import java.util.List;

//偷金币记录Adapter
public class ExStealGoldCoinRecordAdapter extends StealGoldCoinRecordAdapter {

    public ExStealGoldCoinRecordAdapter(Activity context, List<StealRecordModel> datas){
        super(context, datas);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_ex_steal_gold_coin_record;
    }

}
