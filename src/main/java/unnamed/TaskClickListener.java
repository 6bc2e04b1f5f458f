/*
 * Handles taps on the three action areas of a task row by opening
 * ServiceWaterElectronicGasActivity for water, electronic or gas. Each case passes a localised
 * title, a type string and search_type 1, and the adapter's context starts the activity. A view
 * with any other id is ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;

class TaskClickListener implements View.OnClickListener {

	final	TaskListAdapter	adapter;

	TaskClickListener(final TaskListAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle= new Bundle();
		// The tapped view's id picks the service, so one listener class serves all three action
		// areas.
		switch (v.getId()) {
		case R.id.ll_task_one:
			bundle.putString("title", StringResolver.getString(R.string.title_water));
			bundle.putString("type", "water");
			bundle.putInt("search_type", 1);
			adapter.context.startActivity(new Intent().setClass(adapter.context, ServiceWaterElectronicGasActivity.class).putExtras(bundle));
			break;
		case R.id.ll_task_two:
			bundle.putString("title", StringResolver.getString(R.string.title_electronic));
			bundle.putString("type", "electronic");
			bundle.putInt("search_type", 1);
			adapter.context.startActivity(new Intent().setClass(adapter.context, ServiceWaterElectronicGasActivity.class).putExtras(bundle));
			break;
		case R.id.ll_task_three:
			bundle.putString("title", StringResolver.getString(R.string.title_gas));
			bundle.putString("type", "gas");
			bundle.putInt("search_type", 1);
			adapter.context.startActivity(new Intent().setClass(adapter.context, ServiceWaterElectronicGasActivity.class).putExtras(bundle));
			break;
		default:
			break;
		}
	}
}
