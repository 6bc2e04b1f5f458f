/*
 * Opens the detail page for a tapped row. The row position indexes the fragment's activities list,
 * and that entry's content and url are passed to WebViewActivity as the "title" and "url" extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

class ActivityItemClickListener implements AdapterView.OnItemClickListener
{
	final ActivityListFragment fragment;

	ActivityItemClickListener(ActivityListFragment activitylistfragment)
	{
		fragment = activitylistfragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		Bundle bundle = new Bundle();
		bundle.putString("title", fragment.activities.get(i).content);
		bundle.putString("url", fragment.activities.get(i).url);
		fragment.startActivity((new Intent(fragment.getActivity(), WebViewActivity.class)).putExtras(bundle));
	}
}
