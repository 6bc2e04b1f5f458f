package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMCloudMessageBoxListActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.McloudMsgNodePar;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the message box list for the clicked group. It passes each message of the group as a
 * parcelable copy, plus the group's all-checked flag.
 */
public class SmsItemClickListener2
implements AdapterView.OnItemClickListener {
    final SpaceLocalMcloudSMSActivity activity;

    public SmsItemClickListener2(SpaceLocalMcloudSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The group index is position - 1, so position 1 is the first group and position 0 has no
        // group of its own. The flag travels as a string, so the receiver has to read it with
        // getString.
        bundle.putString("isAllChecked", String.valueOf(SpaceLocalMcloudSMSActivity.getMsgAdapter(this.activity).isAllChecked(position - 1)));
        ArrayList<McloudMsgNodePar> list = new ArrayList<McloudMsgNodePar>();
        int i = 0;
        // The group is looked up again for every field, so the group list must not change while
        // this loop runs.
        while (i < ((List)SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).get(position - 1)).size()) {
            McloudMsgNodePar mcloudMsgNodePar = new McloudMsgNodePar();
            mcloudMsgNodePar.setId(((McloudMsgNode)((List)SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).get(position - 1)).get(i)).id);
            // msgType and boxType must be non-null for toString. Time, sender, receiver and
            // content are copied as they are.
            mcloudMsgNodePar.setMsgType(((McloudMsgNode)((List)SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).get(position - 1)).get(i)).msgType.toString());
            mcloudMsgNodePar.setBoxType(((McloudMsgNode)((List)SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).get(position - 1)).get(i)).boxType.toString());
            mcloudMsgNodePar.setTime(((McloudMsgNode)((List)SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).get(position - 1)).get(i)).time);
            mcloudMsgNodePar.setSender(((McloudMsgNode)((List)SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).get(position - 1)).get(i)).sender);
            mcloudMsgNodePar.setReceiver(((McloudMsgNode)((List)SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).get(position - 1)).get(i)).receiver);
            mcloudMsgNodePar.setContent(((McloudMsgNode)((List)SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).get(position - 1)).get(i)).content);
            // isSend and isRead go through String.valueOf, and locked goes through string
            // concatenation, so all three arrive as strings.
            mcloudMsgNodePar.setIsSend(String.valueOf(((McloudMsgNode)((List)SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).get(position - 1)).get(i)).isSend));
            mcloudMsgNodePar.setIsRead(String.valueOf(((McloudMsgNode)((List)SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).get(position - 1)).get(i)).isRead));
            mcloudMsgNodePar.setLocked("" + ((McloudMsgNode)((List)SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).get(position - 1)).get(i)).locked);
            list.add(mcloudMsgNodePar);
            ++i;
        }
        bundle.putParcelableArrayList("list", list);
        // The component is resolved with the application context, but the launch goes through the
        // activity, and no result is expected.
        this.activity.startActivity(new Intent().setClass(this.activity.getApplicationContext(), SpaceMCloudMessageBoxListActivity.class).putExtras(bundle));
    }
}
