/*
 * Turns the JSON reply for one page of task reward records into TaskAwardRecordBean rows in a
 * TaskRewardRecordFragment's records list, which its adapter displays. On resultCode "0", a
 * refresh (pageMode 1) clears the list first, load-more (pageMode 0) appends, and pageIndex moves
 * to the next page. An empty reply, a non-zero code, an empty itemList or a parse error shows a
 * toast and sets noMoreData. The finally block always chooses between list and empty view,
 * notifies the adapter and sets loaded.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.model.mine.TaskAwardRecordBean;

import org.json.JSONArray;
import org.json.JSONObject;

class TaskRewardCallback implements StringTripleListener {
    final TaskRewardRecordFragment fragment;

    TaskRewardCallback(TaskRewardRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfo(String rep, String arg1, String arg2) {
        // Runs before parsing, so the loading indicators end and requestPending is cleared on
        // every outcome, including exceptions.
        fragment.listView.k();
        fragment.hideProgress();
        fragment.requestPending = false;
        try {
            if (!"".equals(rep)) {
                JSONObject obj = new JSONObject(rep);
                if ("0".equals(obj.getString("resultCode"))) {
                    // Rows are replaced only after a "0" result; a refresh that fails keeps the
                    // old rows.
                    if (fragment.pageMode == 1) {
                        if (fragment.records != null) {
                            fragment.records.clear();
                        }
                    }
                    // Example: a refresh requests page 1, success makes pageIndex 2, and load-more
                    // then asks for page 2. An empty page still advances it, but noMoreData stops
                    // requests until a refresh resets it to 1.
                    fragment.pageIndex++;
                    JSONArray itemListArray = obj.getJSONArray("itemList");

                    if (itemListArray.length() == 0) {
                        if (fragment.getActivity() != null) {
                            Toast.makeText(fragment.getActivity(),
                                           StringResources.getString(2131624766),
                                           Toast.LENGTH_SHORT).show();
                        }
                        fragment.noMoreData = true;
                        // The finally block still runs; after an empty refresh, the cleared list
                        // makes the empty view show.
                        return;
                    }
                    JSONObject itemJsonObject;
                    for (int i = 0; i < itemListArray.length(); i++) {
                        itemJsonObject = itemListArray.getJSONObject(i);

                        TaskAwardRecordBean record = new TaskAwardRecordBean();
                        record.content = itemJsonObject.getString("content");
                        record.count = itemJsonObject.getString("count");
                        record.time = itemJsonObject.getString("createTime");
                        record.type = itemJsonObject.getString("type");
                        // The name is taken from the "name" key as it is, with no fallback for an
                        // empty value.
                        record.name = itemJsonObject.getString("name");
                        record.id = itemJsonObject.getString("id");
                        // A missing key in a later item throws into the catch, and the rows added
                        // before it remain.
                        fragment.records.add(record);
                    }

                } else {
                    if (fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(),
                                       StringResources.getString(2131624766),
                                       Toast.LENGTH_SHORT).show();
                    }
                    fragment.noMoreData = true;
                }
            } else {
                if (fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(),
                                   StringResources.getString(2131624766),
                                   Toast.LENGTH_SHORT).show();
                }
                fragment.noMoreData = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(),
                               StringResources.getString(2131624766),
                               Toast.LENGTH_SHORT).show();
            }
            fragment.noMoreData = true;
        } finally {
            if (fragment.records != null) {
                if (fragment.records.size() == 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();
            // Set after failures too, so becoming visible stops scheduling loads; pull-to-refresh
            // and retry still reload.
            fragment.loaded = true;
        }
    }
}
