/*
 * Handles the server reply to the handled-records query for HomeIllegalHandledActivity, branching
 * on the result code. On code 0 it parses resultList, appends each entry whose status is not "0"
 * to the activity's shared list, and then shows either the list or the empty layout. Code 3
 * reschedules the query through RefreshTask and the activity's timer until a retry limit is
 * reached. Codes 1 and 2 log the user out, while -2 and any other code show a message and the
 * empty layout. Every branch except a scheduled retry dismisses the loading dialog.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalHandledActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;

import org.json.JSONArray;
import org.json.JSONObject;

public class HandledListCallback implements StringTripleListener {
    final HomeIllegalHandledActivity activity;

    public HandledListCallback(HomeIllegalHandledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String userinfo, String result, String msg) {
        // result.equals is called on the code itself, so a null code throws here instead of
        // reaching the last branch.
        if (result.equals("0")) {
            HomeIllegalHandledActivity.getLoadingDialog(activity).dismiss();
            try {
                JSONObject obj = new JSONObject(userinfo);
                // A missing or JSON-null resultList skips parsing and goes straight to the
                // empty-or-list check below.
                if (!obj.isNull("resultList")
                        && obj.getJSONArray("resultList") != null) {
                    JSONArray jsonArray = obj.getJSONArray("resultList");
                    // Rows are appended to whatever the list already holds. getString throws if
                    // any listed key is absent, which stops the loop and skips the visibility
                    // update, leaving only the catch below; rows added before that point stay in
                    // the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobj = jsonArray.getJSONObject(i);
                        // Entries with status "0" are skipped; for example, statuses "0", "1" and
                        // "2" give two rows.
                        if (!"0".equals(jsonobj.getString("status"))) {
                            Illegal illegal = new Illegal();
                            illegal.illegalId = jsonobj.getString("illegalId");
                            illegal.illegalHandle = jsonobj.getString("illegalHandle");
                            illegal.lawArticle = jsonobj.getString("lawArticle");
                            illegal.reserve1 = jsonobj.getString("reserve1");
                            illegal.reserve2 = jsonobj.getString("reserve2");
                            illegal.reserve3 = jsonobj.getString("reserve3");
                            illegal.reserve4 = jsonobj.getString("reserve4");
                            illegal.reserve5 = jsonobj.getString("reserve5");
                            illegal.illegalAction = jsonobj.getString("illegalAction");
                            illegal.illegalAddress = jsonobj.getString("illegalAddress");
                            illegal.illegalTime = jsonobj.getString("illegalTime");
                            illegal.illegalScore = jsonobj.getString("illegalScore");
                            illegal.issuerName = jsonobj.getString("issuerName");
                            illegal.trafficMode = jsonobj.getString("trafficMode");
                            illegal.illegalContent = jsonobj.getString("illegalContent");
                            illegal.isSelf = jsonobj.getString("isself");
                            illegal.dealTime = jsonobj.getString("dealTime");
                            illegal.status = jsonobj.getString("status");
                            illegal.punishNum = jsonobj.getString("punishNum");

                            HomeIllegalHandledActivity.getIllegals(activity).add(illegal);
                        }
                    }

                }

                // With at least one row, the list is shown and the adapter is refreshed; with
                // none, the empty layout replaces the list.
                if (HomeIllegalHandledActivity.getIllegals(activity).size() > 0) {
                    HomeIllegalHandledActivity.getEmptyLayout(activity).setVisibility(View.GONE);
                    HomeIllegalHandledActivity.getIllegalList(activity).setVisibility(View.VISIBLE);
                    HomeIllegalHandledActivity.getIllegalAdapter(activity).notifyDataSetChanged();
                } else {
                    HomeIllegalHandledActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
                    HomeIllegalHandledActivity.getIllegalList(activity).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("-2".equals(result)) {
            HomeIllegalHandledActivity.getLoadingDialog(activity).dismiss();
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            HomeIllegalHandledActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
            HomeIllegalHandledActivity.getIllegalList(activity).setVisibility(View.GONE);
        } else if ("3".equals(result)) {
            // Retry the query a limited number of times
            if (HomeIllegalHandledActivity.getTickCount(activity) < 2) {
                // Any pending retry is cancelled before a new one is created, so only the newest
                // task from this callback stays on the timer.
                if (activity.refreshTask != null) {
                    activity.refreshTask.cancel();
                }
                activity.refreshTask = new RefreshTask(activity);
                // Fires the new task once after 3000 ms; the task only posts to the activity's
                // refresh handler, which reruns the query on that handler's thread.
                HomeIllegalHandledActivity.getRefreshTimer(activity).schedule(activity.refreshTask, 3000L);
                HomeIllegalHandledActivity.nextTick(activity);
            } else {
                // Once the retry count is no longer below 2, the loading dialog is closed and a
                // failure toast is shown, but the list visibility is left unchanged.
                HomeIllegalHandledActivity.getLoadingDialog(activity).dismiss();
                Toast.makeText(activity, "\u67e5\u8be2\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        } else if ("1".equals(result)) {
            // Codes 1 and 2 take the same path: close the dialog and send the user to login
            // through AppUtils.
            HomeIllegalHandledActivity.getLoadingDialog(activity).dismiss();
            AppUtils appUtils = new AppUtils(activity);
            appUtils.logoutToLogin();
        } else if ("2".equals(result)) {
            HomeIllegalHandledActivity.getLoadingDialog(activity).dismiss();
            AppUtils appUtils = new AppUtils(activity);
            appUtils.logoutToLogin();
        } else {
            // Any other code, including an unknown one, is treated as a failed query and shows the
            // empty layout.
            HomeIllegalHandledActivity.getLoadingDialog(activity).dismiss();
            Toast.makeText(activity, "\u67e5\u8be2\u5931\u8d25", Toast.LENGTH_SHORT).show();
            HomeIllegalHandledActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
            HomeIllegalHandledActivity.getIllegalList(activity).setVisibility(View.GONE);
        }
    }
}
