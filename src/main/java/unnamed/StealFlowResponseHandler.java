/*
 * Applies one reply to StealFlowCoinRecordFragment. Both loading displays stop first, and a
 * refresh (loadMode 1) clears records. Only status s1 "0" is parsed: it advances page, sets the
 * header's total count and appends a StealRecordModel for each itemList entry. Any other status
 * changes nothing further, while an empty itemList or a parse error shows a toast and sets
 * noMoreData. The finally block runs on every path to swap the empty layout and the list, notify
 * the adapter and set loaded.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.model.mine.StealRecordModel;

import org.json.JSONArray;
import org.json.JSONObject;

class StealFlowResponseHandler implements StringTripleListener
{
	final StealFlowCoinRecordFragment fragment;

	StealFlowResponseHandler(StealFlowCoinRecordFragment stealflowcoinrecordfragment)
	{
		fragment = stealflowcoinrecordfragment;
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
			if ("0".equals(s1))
			{
				// page rises even when the list turns out empty; for example, an empty page 3
				// leaves page at 4.
				fragment.page = 1 + fragment.page;
				JSONObject obj = new JSONObject(s);
				fragment.totalCountView.setText(obj.getString("totalCount"));
				JSONArray array = obj.getJSONArray("itemList");
				// getJSONArray throws rather than returning null when itemList is missing, so that
				// case ends in the catch.
				if (array != null && array.length() > 0)
				{
					for (int i = 0; i < array.length(); i++)
					{
						StealRecordModel stealrecordmodel = new StealRecordModel();
						JSONObject item = array.getJSONObject(i);
						stealrecordmodel.cellphone = item.getString("cellphone");
						stealrecordmodel.target = item.getString("target");
						stealrecordmodel.flag = item.getString("flag");
						stealrecordmodel.createTime = item.getString("createTime");
						stealrecordmodel.count = item.getString("count");
						fragment.records.add(stealrecordmodel);
					}
				} else
				{
					if (fragment.getActivity() != null)
						Toast.makeText(fragment.getActivity(), StringResources.getString(0x7f0e033e), 0).show();
					fragment.noMoreData = true;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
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
					fragment.emptyLayout.setVisibility(0);
					fragment.listView.setVisibility(8);
				}
				else
				{
					fragment.emptyLayout.setVisibility(8);
					fragment.listView.setVisibility(0);
				}
			}
			else
			{
				fragment.emptyLayout.setVisibility(0);
				fragment.listView.setVisibility(8);
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.loaded = true;
		}
	}
}
