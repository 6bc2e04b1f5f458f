/*
 * Task list click handler that marks the tapped row as selected in the adapter and redraws. It
 * then acts on the task's type code, opening ContactActivity for "02" and showing a coming-soon
 * toast for "03".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.ContactActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.TaskActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskBean;

public class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final TaskActivity activity;

    public TaskItemClickListener( TaskActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        TaskActivity.getTaskAdapter(this.activity).setSelectedPosition(arg2);
        TaskActivity.getTaskAdapter(this.activity).notifyDataSetChanged();
        // arg2 is the tapped position, used both for the adapter selection and to index the
        // activity's task list.
        TaskBean bean = (TaskBean) TaskActivity.getTaskList(this.activity).get(arg2);
        // Types other than "02" and "03" stop after the selection change.
        if (bean.type.equals("02")) {
            Intent intent = new Intent();
            intent.setClass(this.activity.getApplicationContext(), ContactActivity.class);
            this.activity.startActivity(intent);
            return;
        } else if (bean.type.equals("03")) {
            Toast.makeText(this.activity.getApplicationContext(), StringResources.getString(R.string.common_coming_soon), 0).show();
            return;
        }
    }
}
