/*
 * Parses the task list reply into TaskBeans. On error code "0" it stores the rule text, appends
 * one bean per itemList entry to the activity's task list and refreshes the adapter. Codes "1" and
 * "2" log the user out to the login screen, and other codes are ignored.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.TaskActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskListResponseHandler implements StringTripleListener {
    final TaskActivity activity;

    public TaskListResponseHandler( TaskActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void onInfo(String info, String errorCode, String errorDescription) {
        if ("0".equals(errorCode)) {
            try {
                JSONObject o = new JSONObject(info);
                TaskActivity.setRuleContent(this.activity, o.getString("rule"));
                JSONArray itemJsonArray = o.getJSONArray("itemList");
                if (itemJsonArray != null) {
                    for (int i = 0; i < itemJsonArray.length(); i++) {
                        JSONObject item = itemJsonArray.getJSONObject(i);
                        TaskBean b = new TaskBean();
                        b.content = item.getString("content");
                        b.type = item.getString("type");
                        // Only name is optional: a missing name is printed and the bean is still
                        // added with no name set.
                        try {
                            b.name = item.getString("name");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The remaining fields are required. A missing one jumps to the outer
                        // catch, which keeps the beans added so far but skips the adapter refresh.
                        b.count = item.getString("count");
                        b.imgUrl = item.getString("imageUrl");
                        b.expireTime = item.getString("expireTime");
                        b.rule = item.getString("rule");
                        // Beans are appended without clearing, so the list grows with each
                        // successful reply.
                        TaskActivity.getTaskList(this.activity).add(b);
                    }
                }
                TaskActivity.getTaskAdapter(this.activity).notifyDataSetChanged();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if ("1".equals(errorCode)) {
            new AppUtils(this.activity).logoutToLogin();
        } else if ("2".equals(errorCode)) {
            new AppUtils(this.activity).logoutToLogin();
        }
    }
}
