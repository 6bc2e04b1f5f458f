/*
 * Shows SMS messages passed in through the launching intent's extras in a checkable list, sorted
 * newest first, and lets the user delete or restore the checked ones through the cloud message
 * API. onCreate reads the initial all-checked flag, and initViews builds the adapter from the
 * sorted list, so positions in the check map line up with indexes into messageNodes. The delete
 * and restore buttons each collect the checked nodes, copy them into an McloudMsgNode array and
 * start an SDK operation. The SDK listener turns each event into a Message code, and the handler
 * acts on it by showing toasts, moving the progress bar, and finishing the activity on success.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.msg.McloudMsgApi;
import com.chinamobile.mcloud.api.msg.McloudMsgListener;
import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.McloudMessageBoxListAdapter;
import com.jx.cmcc.ict.ibelieve.model.mine.McloudMsgNodePar;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * ClassDescription: 手机信息备份的短信信息列表显示界面
 */
@SuppressLint("SimpleDateFormat")
public class SpaceMCloudMessageBoxListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SpaceMCloudMessageBoxListActivity";
    /**
     * Message codes the SDK listeners send to handler; MSG_RECOVERY_SUCCESS and MSG_PROGRESS carry
     * a "progress" int in their data bundle.
     */
    private static final int MSG_DELETE_SUCCESS = 1;
    private static final int MSG_RECOVERY_SUCCESS = 2;
    private static final int MSG_PROGRESS = 3;
    private static final int MSG_ERROR = 4;

    private TextView titleView;
    private RelativeLayout backButton;
    private Button deleteButton;
    private Button selectAllButton;
    private Button recoveryButton;
    private ProgressBar progressBar;
    private ListView messageListView;
    private McloudMessageBoxListAdapter adapter;

    /**
     * Initial state of every checkbox, passed to the adapter when it is created.
     */
    private boolean allChecked;
    /**
     * Holds the sorted list the adapter displays; positions in the adapter's check map index into
     * it, so it must not be reordered after the adapter is built.
     */
    private ArrayList<McloudMsgNodePar> messageNodes = new ArrayList<McloudMsgNodePar>();
    /**
     * Scratch list rebuilt from the check map on each delete or restore click; it is cleared first
     * so earlier selections do not carry over.
     */
    private ArrayList<McloudMsgNodePar> selectedNodes = new ArrayList<McloudMsgNodePar>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_DELETE_SUCCESS:
                Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.delete_success), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // After a successful delete the screen closes, so the displayed list is never left
                // stale.
                finish();
                break;
            case MSG_RECOVERY_SUCCESS:
                // Fills the bar to the 100 sent with the success message before the activity
                // finishes.
                progressBar.setProgress(msg.getData().getInt("progress"));
                Toast successToast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.recovery_sms_success), Toast.LENGTH_LONG);
                successToast.setGravity(Gravity.CENTER, 0, 0);
                successToast.show();
                finish();
                break;
            case MSG_PROGRESS:
                progressBar.setProgress(msg.getData().getInt("progress"));
                break;
            // Errors from either operation only show a toast; the activity stays open so the user
            // can try again.
            case MSG_ERROR:
                Toast errorToast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.service_busy_plz_try_later), Toast.LENGTH_LONG);
                errorToast.setGravity(Gravity.CENTER, 0, 0);
                errorToast.show();
                break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_mcloud_message_list_view);
        // Boolean.parseBoolean gives true only for "true" in any letter case, and a missing string
        // gives false. The flag is read before initViews because the adapter is built with it.
        allChecked = Boolean.parseBoolean(getIntent().getExtras().getString("isAllChecked"));

        initViews();
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.local_sms));

        progressBar = (ProgressBar) findViewById(R.id.bakupProgressBar);
        // Progress is kept as a percent, matching the 0 to 100 values that the restore listener
        // computes.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        deleteButton = (Button) findViewById(R.id.btn_mcloud_delete);
        selectAllButton = (Button) findViewById(R.id.btn_mcloud_select_all);
        recoveryButton = (Button) findViewById(R.id.btn_mcloud_recovery);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        recoveryButton.setOnClickListener(this);

        messageListView = (ListView) findViewById(R.id.message_list);
        messageNodes = getIntent().getExtras().getParcelableArrayList("list");
        // 对list进行排序
        Collections.sort(messageNodes, comparator);
        adapter = new McloudMessageBoxListAdapter(getApplicationContext(), messageNodes, allChecked);
        messageListView.setAdapter(adapter);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row toggles that row's checkbox; rows whose tag is not the adapter's
                // view holder are ignored.
                if (view.getTag() instanceof McloudMessageBoxListAdapter.MessageBoxViewHolder) {
                    McloudMessageBoxListAdapter.MessageBoxViewHolder holder = (McloudMessageBoxListAdapter.MessageBoxViewHolder) view.getTag();
                    holder.checkbox.toggle();
                }
            }
        });
    }

    /**
     * 对短信列表按时间进行排序
     */
    private Comparator<McloudMsgNodePar> comparator = new Comparator<McloudMsgNodePar>() {
        @Override
        public int compare(McloudMsgNodePar object1, McloudMsgNodePar object2) {

            return compareByTime(object1, object2);
        }

        public int compareByTime(McloudMsgNodePar lhs, McloudMsgNodePar rhs) {
            if (DateUtil.isDateBefore(lhs.getTime(), rhs.getTime())) {
                return 1;
            }
            return DateUtil.isDateBefore(rhs.getTime(), lhs.getTime()) ? -1 : 0;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_mcloud_delete:
            selectedNodes.clear();
            // Keys are list positions from 0 to size-1; each checked position picks the node at
            // the same index in messageNodes.
            Map<Integer, Boolean> checkedmap = adapter.getCheckMap();
            int i;
            for (i = 0; i < checkedmap.size(); i++) {
                if (checkedmap.get(i)) {
                    selectedNodes.add(messageNodes.get(i));
                }
            }
            if (selectedNodes.size() > 0) {
                // Copies each selected parcelable node into the SDK's McloudMsgNode; every entry
                // is marked as SMS.
                McloudMsgNode[] curMsgNode = new McloudMsgNode[selectedNodes.size()];
                for (i = 0; i < selectedNodes.size(); i++) {
                    curMsgNode[i] = new McloudMsgNode();
                    curMsgNode[i].id = selectedNodes.get(i).getId();
                    curMsgNode[i].msgType = McloudMsgNode.MsgType.sms;
                    // Any box type other than "outbox" is sent as inbox.
                    if (selectedNodes.get(i).getBoxType().equals("outbox")) {
                        curMsgNode[i].boxType = McloudMsgNode.BoxType.outbox;
                    } else {
                        curMsgNode[i].boxType = McloudMsgNode.BoxType.inbox;
                    }
                    curMsgNode[i].time = selectedNodes.get(i).getTime();
                    curMsgNode[i].sender = selectedNodes.get(i).getSender();
                    curMsgNode[i].receiver = selectedNodes.get(i).getReceiver();
                    curMsgNode[i].content = selectedNodes.get(i).getContent();
                    // These flags are stored as strings. parseBoolean yields true only for "true",
                    // and locked must be a decimal integer string or parseInt throws
                    // NumberFormatException.
                    curMsgNode[i].isSend = Boolean.parseBoolean(selectedNodes.get(i).getIsSend());
                    curMsgNode[i].isRead = Boolean.parseBoolean(selectedNodes.get(i).getIsRead());
                    curMsgNode[i].locked = Integer.parseInt(selectedNodes.get(i).getLocked());
                }
                deleteMsgNodes(curMsgNode);
                // This break skips the "please select" toast below, so that toast shows only when
                // nothing is checked.
                break;
            }
            Toast noDeleteSelectionToast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.plz_select_delete_sms), Toast.LENGTH_LONG);
            noDeleteSelectionToast.setGravity(Gravity.CENTER, 0, 0);
            noDeleteSelectionToast.show();
            break;
        case R.id.btn_mcloud_select_all:
            adapter.configCheckMap(true);
            adapter.notifyDataSetChanged();
            // The button label decides the direction. While it reads "select all", every box is
            // checked and the label flips to "select none"; otherwise every box is cleared and the
            // label flips back.
            if (selectAllButton.getText().toString().trim().equals(StringUtils.getString(R.string.select_all))) {
                adapter.configCheckMap(true);
                adapter.notifyDataSetChanged();
                selectAllButton.setText(StringUtils.getString(R.string.select_none));
            } else {
                adapter.configCheckMap(false);
                adapter.notifyDataSetChanged();
                selectAllButton.setText(StringUtils.getString(R.string.select_all));
            }
            break;
        case R.id.btn_mcloud_recovery:
            selectedNodes.clear();
            // Uses the same selection pass as delete, with the same position-to-index rule.
            Map<Integer, Boolean> checkmap = adapter.getCheckMap();
            int j;
            for (j = 0; j < checkmap.size(); j++) {
                if (checkmap.get(j)) {
                    selectedNodes.add(messageNodes.get(j));
                }
            }
            if (selectedNodes.size() > 0) {
                McloudMsgNode[] curMsgNode = new McloudMsgNode[selectedNodes.size()];
                for (j = 0; j < selectedNodes.size(); j++) {
                    curMsgNode[j] = new McloudMsgNode();
                    // Reads the node's public fields directly rather than the getters that delete
                    // uses; the same parsing rules apply.
                    curMsgNode[j].id = selectedNodes.get(j).id;
                    curMsgNode[j].msgType = McloudMsgNode.MsgType.sms;
                    if (selectedNodes.get(j).getBoxType().equals("outbox")) {
                        curMsgNode[j].boxType = McloudMsgNode.BoxType.outbox;
                    } else {
                        curMsgNode[j].boxType = McloudMsgNode.BoxType.inbox;
                    }
                    curMsgNode[j].time = selectedNodes.get(j).time;
                    curMsgNode[j].sender = selectedNodes.get(j).sender;
                    curMsgNode[j].receiver = selectedNodes.get(j).receiver;
                    curMsgNode[j].content = selectedNodes.get(j).content;
                    curMsgNode[j].isSend = Boolean.parseBoolean(selectedNodes.get(j).isSend);
                    curMsgNode[j].isRead = Boolean.parseBoolean(selectedNodes.get(j).isRead);
                    curMsgNode[j].locked = Integer.parseInt(selectedNodes.get(j).locked);
                }
                restoreMsgNodes(curMsgNode);
                // Skips the "please select" toast, as in delete.
                break;
            }
            Toast noRestoreSelectionToast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.plz_select_recoery_sms), Toast.LENGTH_LONG);
            noRestoreSelectionToast.setGravity(Gravity.CENTER, 0, 0);
            noRestoreSelectionToast.show();
            break;
        }
    }

    /**
     * Shows a "deleting" toast, then runs a delete operation on the SDK. Its listener maps success
     * and error events to handler messages and only logs other events.
     */
    private void deleteMsgNodes(McloudMsgNode[] curMsgNode) {
        Toast deletingToast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.delete_sms_now), Toast.LENGTH_LONG);
        deletingToast.setGravity(Gravity.CENTER, 0, 0);
        deletingToast.show();

        McloudMsgApi api = McloudSdk.getInstance().mCloudMsgApi();
        McloudMsgListener listener = new McloudMsgListener() {

            @Override
            public int onMcloudMsgEvent(Object invoker, McloudOperation operation, McloudEvent event, McloudParam mcloudParam, McloudMsgNode[] paramNode) {
                Message msg = new Message();
                switch (event) {
                case success:
                    msg.what = MSG_DELETE_SUCCESS;
                    // The message goes through the handler so that the toast and finish run on the
                    // main thread.
                    handler.sendMessage(msg);
                    break;
                case error:
                    msg.what = MSG_ERROR;
                    handler.sendMessage(msg);
                    break;
                default:
                    Log.d(TAG, " deleteMsg==> event:" + event);
                }
                return 0;
            }
        };
        McloudOperation operation;
        // With a node array, the SDK gets the nodes and a null id list; with null, it gets only
        // the fixed id array.
        if (curMsgNode != null) {
            operation = api.deleteMsg(this, listener, curMsgNode, null, false);
        } else {
            operation = api.deleteMsg(this, listener, null, new String[] { "10001" }, false);
        }
        // Nothing happens until exec starts the operation; results come back through the listener.
        operation.exec();
    }

    /**
     * Works like deleteMsgNodes but restores instead, and it also forwards progress events so the
     * bar fills as messages are written back.
     */
    private void restoreMsgNodes(McloudMsgNode[] curMsgNode) {
        Toast restoringToast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.recovery_sms_now), Toast.LENGTH_LONG);
        restoringToast.setGravity(Gravity.CENTER, 0, 0);
        restoringToast.show();

        McloudMsgApi api = McloudSdk.getInstance().mCloudMsgApi();
        McloudMsgListener listener = new McloudMsgListener() {

            @Override
            public int onMcloudMsgEvent(Object invoker, McloudOperation operation, McloudEvent event, McloudParam mcloudParam, McloudMsgNode[] paramNode) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                switch (event) {
                case success:
                    Log.d(TAG, "restoreMsg==> success:" + mcloudParam.paramInt[0] + ", " + mcloudParam.paramInt[1] + ", " + mcloudParam.paramInt[2] + ", " + mcloudParam.paramInt[3] + ", " + Arrays.toString(paramNode));
                    msg.what = MSG_RECOVERY_SUCCESS;
                    // Success always reports 100 so the bar is full before the handler closes the
                    // screen.
                    bundle.putInt("progress", 100);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;
                case progress:
                    Log.d(TAG, "restoreMsg==>  progress:" + mcloudParam.paramInt[0] + ", " + mcloudParam.paramInt[1] + ", " + mcloudParam.paramInt[2] + ", " + mcloudParam.paramInt[3] + ", " + Arrays.toString(paramNode));
                    // paramInt[1] 为已完成数, paramInt[0] 为总数
                    int progress = (int) (((float) mcloudParam.paramInt[1] / mcloudParam.paramInt[0]) * 100);
                    bundle.putInt("progress", progress);
                    msg.setData(bundle);
                    msg.what = MSG_PROGRESS;
                    handler.sendMessage(msg);
                    break;
                case error:
                    Log.d(TAG, "restoreMsg==> error");
                    msg.what = MSG_ERROR;
                    // The error message carries an empty bundle; the handler's error case reads no
                    // progress from it.
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;

                // Cancellation is only logged; the bar and the screen are left as they are.
                case canceled:
                    Log.d(TAG, "restoreMsg==> CANCELED");
                    break;
                default:
                    Log.d(TAG, " restoreMsg==> event:" + event);
                }
                return 0;
            }
        };
        McloudOperation operation = api.restoreMsg(this, listener, curMsgNode, null);
        operation.exec();
    }
}
