package com.jx.cmcc.ict.ibelieve.fragment.mine.goldrecord;

import com.cmcc.ict.woxin.protocol.content.GetExchangedFlowRecord;
import com.jx.cmcc.ict.ibelieve.util.Util;

/**
 * Lists the coins exchanged in the selected month. It shows and pages like the obtained tab; only
 * the request differs (2.16.1, record flag 2 as the older record screen numbers it).
 */
public class ExchangeGoldRecordFragment extends ObtainGoldRecordFragment {

    public ExchangeGoldRecordFragment() {
        flag = 2;
    }

    @Override
    protected void doGetRecordTasks(String month, int pageIndex, int flag) {
        try{
            GetExchangedFlowRecord.Builder builder = new GetExchangedFlowRecord.Builder();
            builder.cellphone(sharePreferenceUtil.getTelephone());
            builder.accessToken(sharePreferenceUtil.getToken());
            builder.page(pageIndex+"");
            builder.month(month);
            GetExchangedFlowRecord content = builder.build();

            final String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
            doGetRecordHttpRequest("2.16.1", contentString);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
