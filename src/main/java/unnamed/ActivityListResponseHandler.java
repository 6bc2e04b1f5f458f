/*
 * Parses the activity list reply, appends one HuoDongActivityListInfo per itemList entry to the
 * fragment's list, and then refreshes the adapter. Only the status s1 "0" is handled; any other
 * status is ignored without a message.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class ActivityListResponseHandler implements StringTripleListener
{

	final ActivityListFragment fragment;

	ActivityListResponseHandler(ActivityListFragment activitylistfragment)
	{
		fragment = activitylistfragment;
	}

	@Override
	public void onInfo(String s, String s1, String s2)
	{
		if ("0".equals(s1))
		{
			try
			{
				// An empty body or any JSON error shows the same toast.
				if (!"".equals(s))
				{
					JSONArray array = (new JSONObject(s)).getJSONArray("itemList");
					// Items are appended without clearing, so the list keeps whatever it already
					// held.
					for (int i = 0; i < array.length(); i++)
					{
						// getString throws when any of the nine keys is missing. Entries added
						// before that item stay in the list, but notifyDataSetChanged is skipped.
						JSONObject item = array.getJSONObject(i);
						HuoDongActivityListInfo info = new HuoDongActivityListInfo();
						info.id = item.getString("id");
						info.content = item.getString("content");
						info.endTime = item.getString("endTime");
						info.imgUrl = item.getString("imgUrl");
						info.logoUrl = item.getString("logoUrl");
						info.name = item.getString("name");
						info.startTime = item.getString("startTime");
						info.topFlag = item.getString("topFlag");
						info.url = item.getString("url");
						fragment.activities.add(info);
					}

					fragment.adapter.notifyDataSetChanged();
				}
				else
				{
					Toast.makeText(fragment.getActivity(), StringResources.getString(0x7f0e0331), 0).show();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Toast.makeText(fragment.getActivity(), StringResources.getString(0x7f0e0331), 0).show();
			}
		}
	}
}
