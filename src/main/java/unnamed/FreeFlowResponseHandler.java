/*
 * Applies one reply to FreeFlowRecordFragment. It first stops both the pull spinner and the
 * load-more views, and on a refresh (loadMode 1) it clears records. When resultCode is "0" it
 * appends a RecordModel for each itemList entry. An empty body, a non-zero code, an empty itemList
 * or a parse error shows a toast and sets noMoreData. The finally block runs on every path,
 * including the early returns: it shows the footer instead of the list when no records remain,
 * notifies the adapter and marks the fragment loaded.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.model.mine.RecordModel;

import org.json.JSONArray;
import org.json.JSONObject;

class FreeFlowResponseHandler implements StringTripleListener
{
	final FreeFlowRecordFragment fragment;
	
	FreeFlowResponseHandler(FreeFlowRecordFragment freeflowrecordfragment)
	{
		fragment = freeflowrecordfragment;
	}

	@Override
	public void onInfo(String s, String s1, String s2)
	{
		fragment.listView.onRefreshComplete();
		fragment.hideLoading();
		try
		{
			if (fragment.loadMode == 1 && fragment.records != null)
				fragment.records.clear();
			if (!"".equals(s))
			{
				JSONObject obj = new JSONObject(s);
				if ("0".equals(obj.getString("resultCode")))
				{
					// lastPage rises before the empty check. For example, a refresh asks for page
					// 1 and gets rows, so lastPage becomes 2; an empty page 2 still moves it to 3.
					fragment.lastPage = 1 + fragment.lastPage;
					JSONArray array = obj.getJSONArray("itemList");
					if (array.length() == 0)
					{
						if (fragment.getActivity() != null)
							Toast.makeText(fragment.getActivity(), StringResources.getString(0x7f0e033e), 0).show();
						fragment.noMoreData = true;
						return;
					}
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonobject = array.getJSONObject(i);
						RecordModel recordmodel = new RecordModel();
						recordmodel.cellphone = jsonobject.getString("cellphone");
						recordmodel.count = jsonobject.getString("count");
						recordmodel.createTime = jsonobject.getString("createTime");
						// A missing key makes getString throw into the catch, and rows added
						// earlier in this loop stay in the list.
						fragment.records.add(recordmodel);
					}
				}
				else
				{
					if (fragment.getActivity() != null)
						Toast.makeText(fragment.getActivity(), StringResources.getString(0x7f0e033e), 0).show();
					fragment.noMoreData = true;
				}
			}
			else
			{
				if (fragment.getActivity() != null)
					Toast.makeText(fragment.getActivity(), StringResources.getString(0x7f0e033e), 0).show();
				fragment.noMoreData = true;
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			if (fragment.getActivity() != null)
				Toast.makeText(fragment.getActivity(), StringResources.getString(0x7f0e033e), 0).show();
			fragment.noMoreData = true;
			return;
		}
		finally
		{
			if (fragment.records != null)
			{
				if (fragment.records.size() == 0)
				{
					fragment.footerLayout.setVisibility(0);
					fragment.listView.setVisibility(8);
				}
				else
				{
					fragment.footerLayout.setVisibility(8);
					fragment.listView.setVisibility(0);
				}
			}
			else
			{
				fragment.footerLayout.setVisibility(0);
				fragment.listView.setVisibility(8);
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.loaded = true;
		}
	}
}
