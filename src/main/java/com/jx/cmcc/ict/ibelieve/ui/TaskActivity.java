/*
 * Shows the task list and starts loading it as soon as the screen is created. loadTasks builds a
 * request with the device id and app version, signs it twice and hands it to LocationClient along
 * with a TaskResponseCallback. That callback, the item click listener and other helpers reach the
 * task list, adapter and rules text through the static methods. The header buttons open the award
 * list or the rules screen.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.TaskBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.TaskItemClickListener;
import unnamed.TaskListAdapter;
import unnamed.TaskRequest;
import unnamed.TaskRequestBuilder;
import unnamed.TaskResponseCallback;
import unnamed.UrlSigner;

public class TaskActivity extends Activity implements View.OnClickListener {

    private Button backButton;

    private Button awardButton;

    private TextView titleText;

    private ListView taskList;

    private TaskListAdapter adapter;

    /**
     * Handed to the adapter at creation; getTasks returns this same list object.
     */
    private List<TaskBean> tasks = new ArrayList<TaskBean>();

    /**
     * Replaced through setRules; until then the rules screen receives this initial value.
     */
    private String rules = "";

    public static TaskListAdapter getAdapter(TaskActivity activity) {
        return activity.adapter;
    }

    public static String setRules(TaskActivity activity, String rules) {
        activity.rules = rules;
        return rules;
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        awardButton = (Button) findViewById(R.id.btn_right);
        awardButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("任务");

        taskList = (ListView) findViewById(R.id.task_list);

        adapter = new TaskListAdapter(this, tasks);
        taskList.setAdapter(adapter);

        LinearLayout award = (LinearLayout) findViewById(R.id.award_counter_layout);
        award.setOnClickListener(this);

        LinearLayout rule = (LinearLayout) findViewById(R.id.rule_layout);
        rule.setOnClickListener(this);

        // Item clicks go to TaskItemClickListener, which receives this activity.
        taskList.setOnItemClickListener(new TaskItemClickListener(this));
    }

    public static List getTasks(TaskActivity activity) {
        return activity.tasks;
    }

    private void loadTasks() {
        TaskRequestBuilder builder = TaskRequest.newBuilder();
        builder.setDeviceId(new AppInfoProvider(this).getDeviceId());
        builder.setAppVersion(new AppInfoProvider(this).getAppVersion());

        TaskRequest request = builder.build();
        // The serialized request is signed first, then the signature is signed again with the
        // fixed string "1.17.1"; the second result is what the client is built from.
        String signedTaskList = UrlSigner.sign(this, new String(request.toBytes()));
        String signUrl = UrlSigner.sign(this, "1.17.1", signedTaskList);
        LocationClient client = new LocationClient(this, signUrl);
        client.init();
        // Unlike the paged record screens, this request always shows the progress display.
        client.show();
        client.execute(new TaskResponseCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left: {
                finish();
                break;
            }
            // The right header button and the award counter both open TaskAwardListActivity.
            case R.id.btn_right: {
                startActivity(new Intent(this, TaskAwardListActivity.class));
                break;
            }
            case R.id.award_counter_layout: {
                startActivity(new Intent(this, TaskAwardListActivity.class));
                break;
            }
            case R.id.rule_layout: {
                Intent intent = new Intent();
                intent.setClass(this, RuleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "任务规则");
                // Passes whatever rules holds at click time, so a click before setRules sends the
                // initial value.
                bundle.putString("content", rules);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task);

        // initViews runs first, so the adapter and list are in place before the request is sent.
        initViews();
        loadTasks();
    }

}
