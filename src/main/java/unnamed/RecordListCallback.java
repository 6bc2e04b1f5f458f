/*
 * Applies one page of red-packet records to RedPacketRecordFragment. An empty body, a resultCode
 * other than "0", an empty itemList or a parse error each show no_records and set noMoreData,
 * which stops further load-more requests.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.model.mine.HongbaoRecordBean;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordListCallback implements ResponseCallback {
    final RedPacketRecordFragment host;

    RecordListCallback(RedPacketRecordFragment host) {
        this.host = host;
    }

    @Override
    public void onInfo(String response, String status, String message) {
        // Spinner and load-more footer are cleared first, whatever the outcome.
        host.listView.onRefreshComplete();
        host.hideFooter();
        try {
            if (!"".equals(response)) {
                JSONObject jsonData = new JSONObject(response);
                if ("0".equals(jsonData.getString("resultCode"))) {
                    // Only a refresh (requestMode 1) replaces the rows, and only after a "0"
                    // reply, so a failed refresh keeps the old rows.
                    if (host.requestMode == 1 && host.records != null)
                        host.records.clear();
                    // Advanced on every "0" reply, even an empty one: a refresh sets page to 1, a
                    // good reply makes it 2, and the next load-more asks for page 2.
                    host.page++;
                    JSONArray jsonArray = jsonData.getJSONArray("itemList");
                    int length = jsonArray.length();
                    if (length == 0) {
                        if (host.getActivity() != null)
                            Toast.makeText(host.getActivity(), StringResolver.getString(R.string.no_records), Toast.LENGTH_SHORT).show();
                        host.noMoreData = true;
                        return;
                    }
                    for (int i = 0; i < length; i++) {
                        JSONObject dataItem = jsonArray.getJSONObject(i);
                        HongbaoRecordBean recordBean = new HongbaoRecordBean();
                        recordBean.createTime = dataItem.getString("createTime");
                        recordBean.taker = dataItem.getString("taker");
                        host.records.add(recordBean);
                    }
                } else {
                    if (host.getActivity() != null)
                        Toast.makeText(host.getActivity(), StringResolver.getString(R.string.no_records), Toast.LENGTH_SHORT).show();
                    host.noMoreData = true;
                    return;
                }
            } else {
                if (host.getActivity() != null)
                    Toast.makeText(host.getActivity(), StringResolver.getString(R.string.no_records), Toast.LENGTH_SHORT).show();
                host.noMoreData = true;
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (host.getActivity() != null)
                Toast.makeText(host.getActivity(), StringResolver.getString(R.string.no_records), Toast.LENGTH_SHORT).show();
            host.noMoreData = true;
        } finally {
            // Runs after the early returns too; a refresh answered with zero items clears the
            // rows, so the empty layout replaces the list.
            if (host.records == null || host.records.size() == 0) {
                host.emptyLayout.setVisibility(View.VISIBLE);
                host.listView.setVisibility(View.GONE);
            } else {
                host.emptyLayout.setVisibility(View.GONE);
                host.listView.setVisibility(View.VISIBLE);
            }
            host.adapter.notifyDataSetChanged();
            // Marks that a reply arrived, so becoming visible again no longer starts a refresh.
            host.loaded = true;
        }
    }
}
