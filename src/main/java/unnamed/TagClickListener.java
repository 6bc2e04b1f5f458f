/*
 * Click handler for one tag view that acts on FlowTagLayout's check mode: mode 0 only forwards the
 * click, mode 1 keeps at most one tag checked, and mode 2 toggles tags independently. Checked
 * state lives in the layout's map keyed by position, and the view's selected state is kept equal
 * to it. Other mode values do nothing.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.FlowTagLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagClickListener implements View.OnClickListener
{        
	final int position;
	final View view;
	final FlowTagLayout layout;

	public TagClickListener(FlowTagLayout flowTagLayout, View view, int position)
	{
		this.layout = flowTagLayout;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		if (FlowTagLayout.getTagCheckMode(layout) == 0)
		{
			// 如果是仅点击模式
			if (layout.onTagClickListener != null)
				layout.onTagClickListener.onTagClick(layout, view, position);
		}
		else if (FlowTagLayout.getTagCheckMode(layout) == 1)
		{
			/**
			 * 如果是单选模式
			 */
			if (FlowTagLayout.getCheckedTags(layout).get(position))
			{
				// 如果当前是被选中状态，则变成非选择状态
				FlowTagLayout.getCheckedTags(layout).put(position, false);
				view.setSelected(false);

				if (layout.onTagSelectListener != null)
				{
					ArrayList<Integer> arrayList = new ArrayList<Integer>();
					// Unchecking in single mode reports an empty index list.
					layout.onTagSelectListener.onTagsSelected(layout, arrayList);
				}
			} 
			else
			{
				// 如果当前是未被选中状态，则变成选中状态
				for (int i = 0; i < layout.tagAdapter.getCount(); i++)
				{
					FlowTagLayout.getCheckedTags(layout).put(i, false);
					// Child i is taken as the view for adapter position i while every tag is
					// cleared.
					layout.getChildAt(i).setSelected(false);
				}
				FlowTagLayout.getCheckedTags(layout).put(position, true);
				view.setSelected(true);

				if (layout.onTagSelectListener != null)
				{
					// Arrays.asList gives a fixed-size one-element list, such as [4] for position
					// 4.
					List<Integer> arrayList = Arrays.asList(position);
					layout.onTagSelectListener.onTagsSelected(layout, arrayList);
				}

			}

		}
		else if (FlowTagLayout.getTagCheckMode(layout) == 2)
		{
			/**
			 * 如果是多选模式
			 */

			if (FlowTagLayout.getCheckedTags(layout).get(position))
			{
				// 如果当前是被选中状态，则变成非选择状态
				FlowTagLayout.getCheckedTags(layout).put(position, false);
				view.setSelected(false);

			} 
			else
			{
				// 如果当前是未被选中状态，则变成选中状态
				FlowTagLayout.getCheckedTags(layout).put(position, true);
				view.setSelected(true);
			}

			if (layout.onTagSelectListener != null)
			{
				ArrayList<Integer> arrayList = new ArrayList<Integer>();
				// Reports every checked position in ascending order after each toggle, for example
				// [1, 3].
				for (int i = 0; i < layout.tagAdapter.getCount(); i++)
				{
					if (FlowTagLayout.getCheckedTags(layout).get(i))
					{
						arrayList.add(i);
					}
				}
				layout.onTagSelectListener.onTagsSelected(layout, arrayList);
			}
		}
	}

}
