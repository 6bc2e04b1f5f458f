/*
 * Parses an award-record page and merges it into the activity's list. It first ends the
 * pull-to-refresh animation and hides the placeholder. On resultCode "0" it clears the list when
 * total pages equals 1, appends one TaskAwardRecordBean per itemList entry and refreshes the
 * adapter. Empty replies, empty pages, unhandled codes and parse errors show the no-record toast
 * and set loading to true, which stops TaskAwardLoadMoreListener from loading more.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.TaskAwardListActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskAwardRecordBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskAwardResponseHandler implements StringTripleListener {
    final TaskAwardListActivity activity;

    public TaskAwardResponseHandler( TaskAwardListActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void onInfo(String info, String errorCode, String errorDescription) {
        // These run before parsing, so the refresh indicator and placeholder are cleared on every
        // path, including errors.
        TaskAwardListActivity.getRecordListView(this.activity).onRefreshComplete();
        TaskAwardListActivity.hidePlaceholder(this.activity);
        try {
            if (!"".equals(info)) {
                JSONObject o = new JSONObject(info);
                // Success is read from the JSON's resultCode, while the logout branches below test
                // the errorCode argument.
                if ("0".equals(o.getString("resultCode"))) {
                    // Total pages is 1 after a pull-to-refresh and 0 after load-more, so a refresh
                    // replaces the list and load-more appends to it.
                    if (TaskAwardListActivity.getTotalPages(this.activity) == 1 && TaskAwardListActivity.getRecordList(this.activity) != null) {
                        TaskAwardListActivity.getRecordList(this.activity).clear();
                    }
                    TaskAwardListActivity.onRecordsLoaded(this.activity);
                    JSONArray recordJsonArray = o.getJSONArray("itemList");
                    if (recordJsonArray.length() == 0) {
                        Toast.makeText(this.activity, StringResources.getString(R.string.task_no_record), 0).show();
                        TaskAwardListActivity.setLoading(this.activity, true);
                        return;
                    }
                    for (int i = 0; i < recordJsonArray.length(); i++) {
                        JSONObject recordJo = recordJsonArray.getJSONObject(i);
                        TaskAwardRecordBean recordBean = new TaskAwardRecordBean();
                        // Each field uses getString, so one record missing a key throws and lands
                        // in the catch below. Records added before it are kept, but
                        // notifyDataSetChanged is skipped.
                        recordBean.content = recordJo.getString("content");
                        recordBean.count = recordJo.getString("count");
                        recordBean.time = recordJo.getString("createTime");
                        recordBean.type = recordJo.getString("type");
                        recordBean.name = recordJo.getString("name");
                        recordBean.id = recordJo.getString("id");
                        TaskAwardListActivity.getRecordList(this.activity).add(recordBean);
                    }
                    TaskAwardListActivity.getRecordAdapter(this.activity).notifyDataSetChanged();
                } else if ("1".equals(errorCode)) {
                    new AppUtils(this.activity).logoutToLogin();
                } else if ("2".equals(errorCode)) {
                    new AppUtils(this.activity).logoutToLogin();
                } else {
                    Toast.makeText(this.activity, StringResources.getString(R.string.task_no_record), 0).show();
                    TaskAwardListActivity.setLoading(this.activity, true);
                }
            } else {
                Toast.makeText(this.activity, StringResources.getString(R.string.task_no_record), 0).show();
                TaskAwardListActivity.setLoading(this.activity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.activity, StringResources.getString(R.string.task_no_record), 0).show();
            TaskAwardListActivity.setLoading(this.activity, true);
        }
    }
}
