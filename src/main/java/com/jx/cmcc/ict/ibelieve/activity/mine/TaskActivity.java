/*
 * Task-reward screen that lists tasks fetched by one server request with trade code "1.17.1".
 * onCreate wires the views and the adapter first, then calls loadTasks. Its completion callback
 * fills taskBeans in place, stores the rule text in ruleContent and refreshes the adapter. Tapping
 * a row highlights it and may open a toast or the contact screen depending on the task type. The
 * header buttons open the award list or the rule screen.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetMonthlyRewardStatisticInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.ContactActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.TaskExpandableAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskBean;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;

    private RelativeLayout backButton;

    private ImageView settingButton;

    private ListView taskList;

    private TaskExpandableAdapter adapter;
    
    /**
     * The same list instance is handed to the adapter, so items added in the load callback show up
     * after notifyDataSetChanged without a new adapter.
     */
    private List<TaskBean> taskBeans = new ArrayList<TaskBean>();
    
    /**
     * Stays empty until the request succeeds, so opening the rules before then passes empty
     * content.
     */
    private String ruleContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // initViews must run first because the load callback refreshes the adapter created there.
        initViews();
        
        loadTasks();
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        settingButton = (ImageView) findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.task_awards));
        taskList = (ListView) findViewById(R.id.list_task);
        adapter = new TaskExpandableAdapter(this, taskBeans);
        taskList.setAdapter(adapter);
        LinearLayout task_record_layout = (LinearLayout) findViewById(R.id.task_record_layout);
        task_record_layout.setOnClickListener(this);
        LinearLayout task_rule_layout = (LinearLayout) findViewById(R.id.task_rule_layout);
        task_rule_layout.setOnClickListener(this);
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Records the tapped row so the adapter can redraw it as selected.
                adapter.setSelectedItem(position);  
                adapter.notifyDataSetChanged();  
                // Type "03" shows an info toast, "02" opens ContactActivity, and any other type
                // only changes the highlight.
                switch(taskBeans.get(position).type){
                case "03":
                    Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.task_info), Toast.LENGTH_SHORT).show();
                    break;
                case "02":
                    startActivity(new Intent(getApplicationContext(), ContactActivity.class));
                    break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            // The settings icon and the record row both open the award list.
            case R.id.btn_setting:
                startActivity(new Intent(this, TaskAwardListActivity.class));
                break;
            case R.id.task_record_layout:
                startActivity(new Intent(this, TaskAwardListActivity.class));
                break;
            // The rule screen gets a localized title, the cached rule text and textType "text".
            case R.id.task_rule_layout:
            	Intent intent = new Intent();
				intent.setClass(TaskActivity.this,
						RuleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", StringUtils
						.getString(R.string.task_rule));
				bundle.putString("content", ruleContent);
				bundle.putString("textType", "text");
				intent.putExtras(bundle);
				startActivity(intent);
                break;
        }
    }
    
    

    /**
     * Builds the request from the stored phone number and token, passes its bytes through
     * Util.getTString, adds the "1.17.1" protocol header and hands the result to
     * HttpsProtocalRequest along with the phone number and city.
     */
    private void loadTasks() {
        /** 实例化出一个请求内容请求对象的Builder类; */
        GetMonthlyRewardStatisticInfo.Builder builder = new GetMonthlyRewardStatisticInfo.Builder();
        /** 给请求内容请求对象设置手机号 */
        builder.cellphone(new SharePreferenceUtil(this).getTelephone());

        builder.accessToken(new SharePreferenceUtil(this).getToken());
        /** 创建出请求内容请求对象 */
        GetMonthlyRewardStatisticInfo content = builder.build();

        /** 将请求内容加密;并赋值给contentString */
        String contentString = Util.getTString(this, new String(content.toByteArray()));

        /** 加入交易代码头文件的请求语句;并赋值给msgString */
        String msgString = Util.addProtocolHeader(this, "1.17.1", contentString);

        /**
         * 实例化出一个HTTPS协议的请求句柄
         */
        HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "1.17.1",
                new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());

        /** 发送请求并解析返回结果; */
        httpProtocalRequest.run();

        /** 显示等待画面; */
        httpProtocalRequest.showDialog();

        /** 实现当请求都已结束时对请求解析类中的关键数据进行解析的方法; */
        httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
            /**
             * 当请求都已结束时；
             * 
             * */
			@Override
            public void loadComplete(String strRet, String resultCode, String resultMsg) {

                // Result code "0" means success.
                if ("0".equals(resultCode)) {

                    try {
                    	JSONObject jo = new JSONObject(strRet);
                    	
                    	// "rule" is required; if it is missing, the exception skips the whole list
                    	// and jumps to the catch.
                    	ruleContent = jo.getString("rule");
                    	
                    	JSONArray jarr = jo.getJSONArray("itemList");
                        if (jarr != null) {
                            for (int i = 0; i < jarr.length(); i++) {
                                JSONObject jsonObj = jarr.getJSONObject(i);
                                TaskBean tb = new TaskBean();
                                tb.content = jsonObj.getString("content");
                                tb.type = jsonObj.getString("type");
                                // Only "name" is optional. If it is missing, the error is logged
                                // and tb.name keeps its default, while any other missing field
                                // aborts the loop at that item and keeps the items added before
                                // it.
                                try {
                                	tb.name = jsonObj.getString("name");
                                } catch (Exception e) {
                                	e.printStackTrace();
                                }
                                tb.count = jsonObj.getString("count");
                                tb.imgUrl = jsonObj.getString("imageUrl");
                                tb.expireTime = jsonObj.getString("expireTime");
                                tb.rule = jsonObj.getString("rule");
                                // Items are appended to what the list already holds; nothing
                                // clears it first.
                                taskBeans.add(tb);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The adapter is refreshed even after a parse error, so any items added
                        // before the failure still appear.
                        adapter.notifyDataSetChanged();
                    }
                } else if ("1".equals(resultCode)) {
                    // Codes "1" and "2" both clear stored data and go to login; any other code
                    // leaves the screen as it is.
                    new Util(TaskActivity.this).clearDataAndStartLogin();
                } else if ("2".equals(resultCode)) {

                    new Util(TaskActivity.this).clearDataAndStartLogin();

                }

            }
        });

    }
}
