/*
 * Parses the pay-record reply for CommunicationPayRecordFragment. On code "0", each itemList entry
 * becomes a type-0 SectionListItem appended to records, and its chargeFee is added to totalFee.
 * Codes "1" and "2" log the user out, and other codes or parse errors show a short toast. The
 * finally block then shows emptyView when records is empty and the list otherwise, whatever the
 * outcome.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.model.mine.CommunicationPayRecordModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordLoadCallback implements StringTripleListener {

    final CommunicationPayRecordFragment fragment;

    RecordLoadCallback(CommunicationPayRecordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onInfo(String resultOfUsed, String code, String resultMsg)
    {
        try
        {
            if("0".equals(code))
            {
                JSONArray array = (new JSONObject(resultOfUsed)).getJSONArray("itemList");
                for(int i = 0; i < array.length(); i++)
                {
                    JSONObject obj = array.getJSONObject(i);
                    CommunicationPayRecordModel record = new CommunicationPayRecordModel();
                    // getString throws if a key is missing. The outer catch then stops the loop,
                    // so records already added stay in place and the catch notifies the adapter.
                    record.chargeCellphone = obj.getString("chargeCellphone");
                    record.name = obj.getString("name");
                    record.payTime = obj.getString("payTime");
                    record.chargeFee = obj.getString("chargeFee");
                    record.type = obj.getString("type");
                    record.payFee = obj.getString("payFee");
                    // payType is the only optional key; a missing one becomes an empty string.
                    if(obj.has("payType"))
                        record.payType = obj.getString("payType");
                    else
                        record.payType = "";
                    record.period = obj.getString("period");
                    record.snid = obj.getString("snid");
                    record.isFinished = obj.getString("isFinished");
                    SectionListItem recordItem = new SectionListItem(record, 0);
                    fragment.records.add(recordItem);
                    // A chargeFee that Float cannot parse counts as 0, yet the record stays in the
                    // list: fees "12.5" and "abc" add 12.5 to totalFee.
                    float fee = 0.0F;
                    try
                    {
                        fee = Float.parseFloat(record.chargeFee);
                    }
                    catch(Exception parseException) { }
                    fragment.totalFee = fee + fragment.totalFee;
                }
                // Notifies RecordAdapter once after the loop, so all new rows appear together.
                fragment.adapter.notifyDataSetChanged();
            } else
            if("1".equals(code))
                (new AppUtils(fragment.activity)).logoutToLogin();
            else
            if("2".equals(code))
                (new AppUtils(fragment.activity)).logoutToLogin();
            else
                Toast.makeText(fragment.activity, StringResources.getString(2131624766), 0).show();
        }
        catch(Exception exception)
        {
            // Records added before the failure stay, so the adapter is notified here as well; a
            // duration of 0 is Toast.LENGTH_SHORT.
            fragment.adapter.notifyDataSetChanged();
            Toast.makeText(fragment.activity, StringResources.getString(2131624766), 0).show();
        }
        finally
        {
            // Runs for every code, logout included; visibility 0 is VISIBLE and 8 is GONE.
            if(fragment.records != null && fragment.records.size() == 0)
            {
                fragment.emptyView.setVisibility(0);
                fragment.listView.setVisibility(8);
            } else
            {
                fragment.emptyView.setVisibility(8);
                fragment.listView.setVisibility(0);
            }
        }
    }
}
